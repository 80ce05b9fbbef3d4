/*
 * Queries personnel files, mostly limited to the current version and sometimes also to the primary
 * assignment, through one shared helper for hspm_ermanfile. Filters are built from currentFilter
 * or primaryFilter plus one field condition. Single-result lookups take the first row of the
 * matching list query, and two methods count or page by labor relation type and status classes. It
 * also maps labor relation status and type rows by id.
 */
package kd.sdk.hr.hspm.business.repository;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.hr.hspm.business.helper.HSPMBusinessDataServiceHelper;

/**
 * 人事档案查询：除特别说明外只查当前版本
 */
public class ErmanFileRepository {

    private static final String ERMANFILE = "hspm_ermanfile";

    private static final HRBaseServiceHelper HELPER = new HRBaseServiceHelper(ERMANFILE);

    /**
     * 按id查询人事档案，不限版本
     */
    public static DynamicObject getErmanfile(Long id) {
        return HELPER.loadSingle(id);
    }

    /**
     * Returns the first current file of the person whose department assignment has the given
     * position type, or null. No sort order is given.
     */
    public static DynamicObject getErmanFileByPersonIdAndPostypeId(Long personId, Long postypeId) {
        return first(HELPER.query(new QFilter[]{currentFilter().and(new QFilter("person", "=", personId))
                .and(new QFilter("depemp.postype", "=", postypeId))}));
    }

    public static DynamicObject getPrimaryErmanFile(Long personId) {
        // Wraps the id in a one-element list and reuses the list query; gives null when nothing
        // matches.
        return first(listPrimaryErmanfFile(Collections.singletonList(personId)));
    }

    public static DynamicObject[] listPrimaryErmanfFile(List<Long> personIds) {
        return HELPER.query(new QFilter[]{primaryFilter().and(new QFilter("person", "in", personIds))});
    }

    public static DynamicObject getPrimaryErmanFileByEmployeeId(Long employeeId) {
        return first(listPrimaryErmanfFileByEmployeeIds(Collections.singletonList(employeeId)));
    }

    public static DynamicObject[] listPrimaryErmanfFileByEmployeeIds(List<Long> employeeIds) {
        return HELPER.query(new QFilter[]{primaryFilter().and(new QFilter("employee", "in", employeeIds))});
    }

    public static DynamicObject[] listErmanFilesByDepempId(List<Long> depempIds) {
        return HELPER.query(new QFilter[]{currentFilter().and(new QFilter("depemp", "in", depempIds))});
    }

    public static DynamicObject[] listPrimaryErmanFilesByEmpnumber(List<String> empnumberList) {
        return HELPER.query(new QFilter[]{primaryFilter().and(new QFilter("number", "in", empnumberList))});
    }

    /**
     * 员工的主档案，最新开始日期在前
     */
    public static DynamicObject[] getPrimaryErmanFileIdByEmployeeId(List<Long> employeeIds) {
        // Loads only four columns, newest start date first, so for each employee its first row in
        // the array is the latest.
        return HELPER.query("id,employee,filetype,businessstatus",
                new QFilter[]{primaryFilter().and(new QFilter("employee", "in", employeeIds))}, "startdate desc");
    }

    public static Map<Object, DynamicObject> getLaborrelStatus() {
        return mapById("hbss_laborrelstatus");
    }

    public static Map<Object, DynamicObject> getLaborrelType() {
        return mapById("hbss_laborreltype");
    }

    public static int countErmanFilesByTypeclsAndStatuscls(List<Long> labreltypeclsList, List<Long> labrelstatusclsList) {
        // Counts by fetching the id column and taking the array length.
        return HELPER.query("id", new QFilter[]{typeclsAndStatusclsFilter(labreltypeclsList, labrelstatusclsList)}).length;
    }

    public static DynamicObject[] listErmanFilesByTypeclsAndStatuscls(List<Long> labreltypeclsList, List<Long> labrelstatusclsList,
                                                                      String selectProperties, long id, int top) {
        // Keyset paging by id: rows above id, ascending, first top rows, using the same filter as
        // the count.
        QFilter filter = typeclsAndStatusclsFilter(labreltypeclsList, labrelstatusclsList).and(new QFilter("id", ">", id));
        return HSPMBusinessDataServiceHelper.load(ERMANFILE, selectProperties, new QFilter[]{filter}, "id", 0, top);
    }

    /**
     * 按id查询人事档案，不限版本
     */
    public static DynamicObject[] listErManFilesByPkIds(List<Long> pkIds) {
        return HELPER.query(new QFilter[]{new QFilter("id", "in", pkIds)});
    }

    private static QFilter typeclsAndStatusclsFilter(List<Long> labreltypeclsList, List<Long> labrelstatusclsList) {
        // Both class lists must match, through the employee's labor relation type and status.
        return currentFilter().and(new QFilter("employee.laborreltype.laborreltypecls", "in", labreltypeclsList))
                .and(new QFilter("employee.laborrelstatus.labrelstatuscls", "in", labrelstatusclsList));
    }

    private static QFilter currentFilter() {
        return new QFilter("iscurrentversion", "=", "1");
    }

    private static QFilter primaryFilter() {
        // Primary means the file's position assignment has isprimary "1", on top of the
        // current-version condition.
        return currentFilter().and(new QFilter("empposrel.isprimary", "=", "1"));
    }

    private static Map<Object, DynamicObject> mapById(String entityName) {
        // Keys each returned row by its id value. Collectors.toMap throws on duplicate keys.
        return Arrays.stream(new HRBaseServiceHelper(entityName).query(null))
                .collect(Collectors.toMap(dyn -> dyn.get("id"), Function.identity()));
    }

    private static DynamicObject first(DynamicObject[] files) {
        // An empty array gives null instead of throwing.
        return files.length == 0 ? null : files[0];
    }
}
