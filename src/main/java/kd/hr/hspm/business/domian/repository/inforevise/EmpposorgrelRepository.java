/*
 * Reads position assignments for lists of employees through a shared singleton instance.
 */
package kd.hr.hspm.business.domian.repository.inforevise;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 任职经历
 */
public class EmpposorgrelRepository {

    private static final EmpposorgrelRepository INSTANCE = new EmpposorgrelRepository();

    public static EmpposorgrelRepository getInstance() {
        return INSTANCE;
    }

    /**
     * 员工当前版本的主任职
     */
    public DynamicObject[] queryIsPrimaryDataByEmployeeIdList(List<Long> employeeIdList) {
        // All three conditions must hold, so only current-version rows flagged primary for the
        // listed employees come back. An employee with several such rows yields several rows.
        QFilter filter = new QFilter("employee", "in", employeeIdList).and(new QFilter("iscurrentversion", "=", "1"))
                .and(new QFilter("isprimary", "=", "1"));
        return new HRBaseServiceHelper("hrpi_empposorgrel").query(new QFilter[]{filter});
    }
}
