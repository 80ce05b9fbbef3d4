/*
 * Declares the company change sync call with the same parameters as the domain service.
 */
package kd.hr.hspm.mservice.api;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * 公司变更接口
 */
public interface IHSPMCompanyChangeService {

    Map<String, Object> companyChangeSync(Set<Long> orgBoIdSet, Long companyId, Date effectDate);
}
