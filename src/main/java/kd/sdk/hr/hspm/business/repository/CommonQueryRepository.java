/*
 * Runs generic single-row and column-subset queries on any entity the caller names, through a
 * singleton.
 */
package kd.sdk.hr.hspm.business.repository;

import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 通用实体查询
 */
public class CommonQueryRepository {

    private static final CommonQueryRepository INSTANCE = new CommonQueryRepository();

    public static CommonQueryRepository getInstance() {
        return INSTANCE;
    }

    public DynamicObject loadInfoById(String entityNumber, long id) {
        return new HRBaseServiceHelper(entityNumber).loadSingle(id);
    }

    public DynamicObject[] queryColsInfoByFilter(String entityNumber, Set<String> fieldSet, QFilter filter) {
        // Field names are comma-joined in the set's iteration order, and only the single filter
        // given is applied.
        return new HRBaseServiceHelper(entityNumber).query(String.join(",", fieldSet), new QFilter[]{filter});
    }
}
