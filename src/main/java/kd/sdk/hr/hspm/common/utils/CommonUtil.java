/*
 * Runs one QFilter combining boid, iscurrentversion "1" and datastatus not "-2" against the
 * hrpi_person entity through HRBaseServiceHelper, and returns whatever rows match.
 */
package kd.sdk.hr.hspm.common.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 人员通用查询
 */
public class CommonUtil {

    /**
     * 该业务id当前版本且未作废的人员记录
     */
    public static DynamicObject[] getCurrentEntry(Long boid) {
        QFilter filter = new QFilter("boid", "=", boid).and(new QFilter("iscurrentversion", "=", "1"))
                .and(new QFilter("datastatus", "!=", "-2"));
        return new HRBaseServiceHelper("hrpi_person").query(new QFilter[]{filter});
    }
}
