/*
 * Checks queryAndCompareReviseLog, which turns revise records into one entry per business object.
 * Each entry carries the object's person, employee and relation ids and its logs, with
 * field-by-field before and after values. The setup adds older assignment version 43, a trial
 * period, and logs for an add, a delete, a two-step change, an add then delete, and two other
 * entities. The helpers unwrap the nested result maps.
 */
package kd.hr.hspm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ReviseRecordServiceTest extends HspmTestBase {

    private static final String SERVICE = "IReviseRecordService";
    private static final String ENTITY = "hrpi_empposorgrel";

    @BeforeEach
    void addLogs() {
        addFiles();
        // 43 is the version of assignment 13 before it moved from R&D to Sales as a seller
        insert(ENTITY, "id, boid, person, employee, depemp, cmpemp, adminorg, job, isprimary, startdate, iscurrentversion",
                row(43L, 13L, 1L, 10L, 11L, 12L, 2L, 1L, "1", Date.valueOf("2023-01-01"), "0"));
        insert("hrpi_trialperiod", "id, boid, person, employee, trialstartdate, trialenddate, iscurrentversion",
                row(50L, 50L, 1L, 10L, Date.valueOf("2024-01-01"), Date.valueOf("2024-06-30"), "1"));
        insert("hspm_revisereason", "id, number, name", row(1L, "R1", "Correction"));
        // revisetype "0" goes with an empty before, "1" with an empty after, and "2" with both
        // filled; times fall on day 1 or 2 so the order inside a record can be tested.
        insert("hspm_reviselog", "id, reviserecord, revisenumber, revisebo, revisebefore, reviseafter, revisetype, revisereason, "
                        + "revisedesc, createtime",
                row(1L, 1L, ENTITY, 13L, null, 13L, "0", 1L, "hired", time(1)),
                row(2L, 2L, ENTITY, 23L, 23L, null, "1", null, null, time(1)),
                // record 3 holds two changes, the later one first
                row(3L, 3L, ENTITY, 13L, 44L, 13L, "2", 1L, "", time(2)),
                row(4L, 3L, ENTITY, 13L, 43L, 44L, "2", null, "moved", time(1)),
                row(5L, 4L, ENTITY, 23L, null, 23L, "0", null, null, time(1)),
                row(6L, 4L, ENTITY, 23L, 23L, null, "1", null, null, time(2)),
                row(7L, 5L, "hrpi_empentrel", 13L, null, 13L, "0", null, null, time(1)),
                row(8L, 6L, "hrpi_trialperiod", 50L, null, 50L, "0", null, null, time(1)));
    }

    /**
     * The day is appended as one digit, so only 1 to 9 form a valid timestamp.
     */
    private static Timestamp time(int day) {
        return Timestamp.valueOf("2024-05-0" + day + " 10:00:00");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> reviseBoList(Map<String, Object> result) {
        return (List<Map<String, Object>>) ((Map<String, Object>) result.get("data")).get("reviseBoList");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> onlyLog(Map<String, Object> result) {
        List<Map<String, Object>> boList = reviseBoList(result);
        assertEquals(1, boList.size());
        return ((List<Map<String, Object>>) boList.get(0).get("reviseLogList")).get(0);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<String>> changes(Map<String, Object> log) {
        return ((List<Map<String, Object>>) log.get("reviseCompareLogList")).stream().collect(Collectors.toMap(
                c -> (String) c.get("reviseField"), c -> List.of((String) c.get("reviseFieldName"), (String) c.get("reviseValBefore"),
                        (String) c.get("reviseValAfter"))));
    }

    @Test
    void addedRowComparesWithAnEmptyVersion() {
        Map<String, Object> result = invoke(SERVICE, "queryAndCompareReviseLog", ENTITY, List.of(1L));
        // The entry takes its relation ids from assignment 13, the row record 1 adds.
        assertEquals(Map.of("reviseBo", 13L, "person", 1L, "employee", 10L, "depemp", 11L, "cmpemp", 12L, "empPosOrgRel", 13L,
                "reviseLogList", List.of(onlyLog(result))), reviseBoList(result).get(0));
        Map<String, Object> log = onlyLog(result);
        // A missing before is reported as 0, not null.
        assertEquals(List.of("0", 0L, 13L), List.of(log.get("reviseType"), log.get("reviseBefore"), log.get("reviseAfter")));
        assertEquals(List.of(Map.of("id", 1L, "name", "Correction")), log.get("reviseReason"));
        assertEquals(List.of("hired"), log.get("reviseDesc"));
        // Exactly these five fields are compared, each against an empty value; ids such as person
        // or depemp, and iscurrentversion, never appear.
        assertEquals(Map.of("adminorg", List.of("任职部门", "", "Sales"), "position", List.of("岗位", "", "Seller"),
                "job", List.of("职位", "", "Clerk"), "isprimary", List.of("是否主任职", "", "1"),
                "startdate", List.of("任职开始日期", "", "2024-01-01")), changes(log));
    }

    @Test
    void deletedRowComparesWithAnEmptyVersion() {
        Map<String, Object> log = onlyLog(invoke(SERVICE, "queryAndCompareReviseLog", ENTITY, List.of(2L)));
        assertEquals(List.of("1", 23L, 0L), List.of(log.get("reviseType"), log.get("reviseBefore"), log.get("reviseAfter")));
        // Assignment 23 has no position or job, so only these three fields differ from empty.
        assertEquals(Set.of("adminorg", "isprimary", "startdate"), changes(log).keySet());
        assertEquals(List.of("任职部门", "R&D", ""), changes(log).get("adminorg"));
    }

    @Test
    void changesMergeFromTheOldestBeforeToTheNewestAfter() {
        Map<String, Object> log = onlyLog(invoke(SERVICE, "queryAndCompareReviseLog", ENTITY, List.of(3L)));
        // Logs 3 and 4 merge: before comes from the earlier log 4 (43), after and date from the
        // later log 3 (13), and the type is reported as "5".
        assertEquals(List.of("5", 43L, 13L, time(2)), List.of(log.get("reviseType"), log.get("reviseBefore"), log.get("reviseAfter"),
                log.get("reviseDate")));
        // Log 3's empty description is dropped, leaving log 4's.
        assertEquals(List.of("moved"), log.get("reviseDesc"));
        // Against version 43, job and isprimary are unchanged and left out; version 44 has no row
        // and plays no part in the result.
        assertEquals(Map.of("adminorg", List.of("任职部门", "R&D", "Sales"), "position", List.of("岗位", "", "Seller"),
                "startdate", List.of("任职开始日期", "2023-01-01", "2024-01-01")), changes(log));
        // The extra list names fields to leave out, so only adminorg stays.
        log = onlyLog(invoke(SERVICE, "queryAndCompareReviseLog", ENTITY, List.of(3L), List.of("startdate", "position")));
        assertEquals(Set.of("adminorg"), changes(log).keySet());
    }

    @Test
    void addedThenDeletedRowIsLeftOut() {
        // Record 4 adds then deletes 23, which nets to nothing: success with an empty list.
        Map<String, Object> result = invoke(SERVICE, "queryAndCompareReviseLog", ENTITY, List.of(4L));
        assertEquals(true, result.get("success"));
        assertEquals(List.of(), reviseBoList(result));
    }

    @Test
    void otherEntityTakesTheRelationsOfThePrimaryAssignment() {
        // The trial period row has no relation columns, so depemp, cmpemp and empPosOrgRel come
        // from person 1's primary, current assignment 13.
        Map<String, Object> bo = reviseBoList(invoke(SERVICE, "queryAndCompareReviseLog", "hrpi_trialperiod", List.of(6L))).get(0);
        assertEquals(List.of(50L, 11L, 12L, 13L), List.of(bo.get("reviseBo"), bo.get("depemp"), bo.get("cmpemp"), bo.get("empPosOrgRel")));
    }

    @Test
    void errors() {
        assertEquals(Map.of("success", false, "message", "don't support this revise entityNumber."),
                invoke(SERVICE, "queryAndCompareReviseLog", "hrpi_person", List.of(1L)));
        assertEquals(Map.of("success", false, "message", "reviseRecordIdList is empty."),
                invoke(SERVICE, "queryAndCompareReviseLog", ENTITY, List.of()));
        assertEquals(Map.of("success", false, "message", "can't query out any reviselogid, data error."),
                invoke(SERVICE, "queryAndCompareReviseLog", ENTITY, List.of(999L)));
        // Record 5 logs hrpi_empentrel, so combining it with record 1 is refused.
        assertEquals(Map.of("success", false, "message", "can't support to query the revise record of multiple entities."),
                invoke(SERVICE, "queryAndCompareReviseLog", ENTITY, List.of(1L, 5L)));
    }
}
