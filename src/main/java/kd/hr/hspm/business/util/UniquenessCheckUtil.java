/*
 * Finds current-version employee rows in an on-board state, by person ids or by employee ids,
 * through one shared filter.
 */
package kd.hr.hspm.business.util;

import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 在职员工查询：当前版本且用工关系状态期间为在职
 */
public class UniquenessCheckUtil {

    /**
     * The labrelstatusprd value that the status filter compares against.
     */
    private static final long ON_BOARD_PERIOD = 1020L;

    public static DynamicObject[] getOnBoardEmployee(Set<Long> personIds) {
        return queryOnBoard(new QFilter("person", "in", personIds));
    }

    public static DynamicObject[] getOnBoardPersonByEmpId(Set<Long> employeeIds) {
        return queryOnBoard(new QFilter("id", "in", employeeIds));
    }

    private static DynamicObject[] queryOnBoard(QFilter filter) {
        // Appends to the filter it was given; each public method builds that filter fresh.
        filter.and(new QFilter("iscurrentversion", "=", "1"))
                .and(new QFilter("laborrelstatus.labrelstatusprd", "=", ON_BOARD_PERIOD));
        return new HRBaseServiceHelper("hrpi_employee").query(new QFilter[]{filter});
    }
}
