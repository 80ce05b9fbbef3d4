/*
 * Pages query results in memory: the full ordered result is loaded, then a slice is copied out.
 */
package kd.sdk.hr.hspm.business.helper;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 人事业务数据分页查询
 */
public class HSPMBusinessDataServiceHelper {

    /**
     * 查询后取第start条起的limit条
     */
    public static DynamicObject[] load(String entityName, String fields, QFilter[] filters, String orderBy, int start, int limit) {
        DynamicObject[] rows = new HRBaseServiceHelper(entityName).query(fields, filters, orderBy);
        // start is clamped to the range [0, rows]. The end uses long arithmetic so a huge limit
        // cannot overflow; e.g. 10 rows, start 8, limit 5 gives rows 8 and 9.
        int from = Math.min(Math.max(start, 0), rows.length);
        return Arrays.copyOfRange(rows, from, (int) Math.min((long) from + Math.max(limit, 0), rows.length));
    }
}
