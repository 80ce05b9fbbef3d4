/*
 * Builds one filter from a parameter map and uses it both to count current personnel files and to
 * page through them by ascending id. Every key except id, top and properties becomes a field
 * condition, so the count and the pages cover the same rows.
 */
package kd.hr.hspm.business.domian.repository;

import java.util.Collection;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.hr.hspm.business.helper.HSPMBusinessDataServiceHelper;

/**
 * 按条件查询当前版本人事档案：id、top、properties 以外的每个键是一个字段条件
 */
public class ERMFileRepository {

    private static final String ERMANFILE = "hspm_ermanfile";

    public static int countErmanFilesByTerm(Map<String, Object> queryParam) {
        return new HRBaseServiceHelper(ERMANFILE).query("id", new QFilter[]{termFilter(queryParam)}).length;
    }

    public static DynamicObject[] listErmanFilesByTerm(Map<String, Object> queryParam) {
        // Keyset paging: only ids above the given id, sorted by id, first top rows. Pass the last
        // id of one page to get the next page.
        QFilter filter = termFilter(queryParam).and(new QFilter("id", ">", queryParam.get("id")));
        return HSPMBusinessDataServiceHelper.load(ERMANFILE, (String) queryParam.get("properties"), new QFilter[]{filter}, "id", 0,
                (Integer) queryParam.get("top"));
    }

    private static QFilter termFilter(Map<String, Object> queryParam) {
        QFilter filter = new QFilter("iscurrentversion", "=", "1");
        queryParam.forEach((key, value) -> {
            if (!"id".equals(key) && !"top".equals(key) && !"properties".equals(key)) {
                // A Collection value becomes an in-condition and anything else an equality; e.g.
                // {filetype: [3,4]} gives filetype in (3,4).
                filter.and(new QFilter(key, value instanceof Collection ? "in" : "=", value));
            }
        });
        return filter;
    }
}
