/*
 * Reports a version whose flag is true when the hrpi_person query returns at least one row and
 * false otherwise, with the same version string in both cases.
 */
package kd.hr.hspm.mservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.hies.IHRHiesVersionService;
import kd.hr.hbp.common.model.hies.HRHiesVersionResp;

/**
 * 存在人员数据时返回true的版本信息
 */
public class HSPMHiesVersionService implements IHRHiesVersionService {
    @Override
    public HRHiesVersionResp getVersion() {
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("hrpi_person");
        DynamicObject[] persons = hrBaseServiceHelper.query(null);
        if (persons != null && persons.length > 0) {
            return new HRHiesVersionResp(true, "1WXBPN7+OHJZ");
        }
        return new HRHiesVersionResp(false, "1WXBPN7+OHJZ");
    }
}
