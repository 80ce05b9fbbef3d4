/*
 * Loads change log rows by the ids of their change records, through a shared singleton instance.
 */
package kd.hr.hspm.business.domian.repository.inforevise;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 异动日志
 */
public class ReviseLogRepository {

    private static final ReviseLogRepository INSTANCE = new ReviseLogRepository();

    public static ReviseLogRepository getInstance() {
        return INSTANCE;
    }

    /**
     * 异动修改记录下的全部日志，不限实体，由调用方校验
     */
    public DynamicObject[] loadByRecordId(String entityNumber, List<Long> reviseRecordIdList) {
        // A single in-condition on reviserecord, so rows of every listed record come back together
        // with no grouping.
        return new HRBaseServiceHelper("hspm_reviselog").query(new QFilter[]{new QFilter("reviserecord", "in", reviseRecordIdList)});
    }
}
