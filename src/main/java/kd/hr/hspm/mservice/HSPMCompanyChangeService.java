package kd.hr.hspm.mservice;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import kd.hr.hspm.business.domian.service.ICompanyChangeService;
import kd.hr.hspm.mservice.api.IHSPMCompanyChangeService;

/**
 * 公司变更接口
 */
public class HSPMCompanyChangeService implements IHSPMCompanyChangeService {

    /**
     * 公司变更同步接口
     *
     * @param orgBoIdSet        组织
     * @param companyId         目标公司
     * @param effectDate        生效日期
     * @return  处理结果
     */
    @Override
    public Map<String, Object> companyChangeSync(Set<Long> orgBoIdSet, Long companyId, Date effectDate) {
        // Passes the call straight to the domain service; the organization set, target company and
        // effective date are handed on unchanged.
        return ICompanyChangeService.getInstance().companyChangeSync(orgBoIdSet, companyId, effectDate);
    }

}
