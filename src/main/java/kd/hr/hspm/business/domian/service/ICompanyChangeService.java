/*
 * Declares the company change sync operation and hands out its single implementation instance.
 */
package kd.hr.hspm.business.domian.service;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import kd.hr.hspm.business.domian.service.impl.CompanyChangeServiceImpl;

/**
 * 公司变更领域服务
 */
public interface ICompanyChangeService {

    /**
     * Always returns the same instance held by the implementation class.
     */
    static ICompanyChangeService getInstance() {
        return CompanyChangeServiceImpl.INSTANCE;
    }

    Map<String, Object> companyChangeSync(Set<Long> orgBoIdSet, Long companyId, Date effectDate);
}
