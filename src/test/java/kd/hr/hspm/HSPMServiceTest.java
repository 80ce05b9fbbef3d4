/*
 * Checks the read-side queries of IHSPMService against the two people of addFiles. It covers
 * single files by id, person and position type, primary files, card fields, and files by labour
 * relation classes, by org relation and by free-form terms. It also covers the paged single-entity
 * queries and their validation messages.
 */
package kd.hr.hspm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;

class HSPMServiceTest extends HspmTestBase {

    private static final String SERVICE = "IHSPMService";

    @BeforeEach
    void addRows() {
        addFiles();
    }

    /**
     * Sorted ids let assertArrayEquals ignore the order rows come back in; an empty array gives an
     * empty result.
     */
    private static long[] ids(DynamicObject[] files) {
        return Arrays.stream(files).mapToLong(file -> file.getLong("id")).sorted().toArray();
    }

    @Test
    void fileByIdAndByPersonAndPositionType() {
        // 99 is only an old version of boid 100, yet it is still found by its own id.
        assertEquals("Ann", ((Map<?, ?>) invoke(SERVICE, "getErmanfile", 99L)).get("name"));
        assertTrue(((Map<?, ?>) invoke(SERVICE, "getErmanfile", 999L)).isEmpty());
        // Position type 5 is on person 1's depemp 11; current file 100 is returned, not old
        // version 99.
        assertEquals(100L, ((Map<?, ?>) invoke(SERVICE, "getErmanfileByPersonIdAndPostype", 1L, null, 5L)).get("id"));
        // person 0: the person comes from the old file
        assertEquals(100L, ((Map<?, ?>) invoke(SERVICE, "getErmanfileByPersonIdAndPostype", 0L, 99L, 5L)).get("id"));
        // Type 6 belongs to person 2's depemp, so person 1 has no match and gets an empty map.
        assertTrue(((Map<?, ?>) invoke(SERVICE, "getErmanfileByPersonIdAndPostype", 1L, null, 6L)).isEmpty());
    }

    @Test
    void primaryFilesByPersonAndEmployee() {
        // File 99 shares boid 100 but is not current, so both lookups land on 100.
        assertEquals(100L, ((DynamicObject) invoke(SERVICE, "getPrimaryErmanfFile", 1L)).getLong("id"));
        assertEquals(100L, ((DynamicObject) invoke(SERVICE, "getPrimaryErmanfFileByEmployeeId", 10L)).getLong("id"));
        Map<Long, DynamicObject> byPerson = invoke(SERVICE, "listPrimaryErmanFile", List.of(1L, 2L, 3L));
        assertEquals(Set.of(1L, 2L), byPerson.keySet());
        Map<Long, DynamicObject> byEmployee = invoke(SERVICE, "listPrimaryErmanFileByEmployeeIds", List.of(10L));
        assertEquals(100L, byEmployee.get(10L).getLong("id"));
        assertTrue(((Map<?, ?>) invoke(SERVICE, "listPrimaryErmanFileByEmployeeIds", List.of(30L))).isEmpty());
    }

    @Test
    void cardFieldsNameTheFilesRelations() {
        List<Map<String, Object>> cards = invoke(SERVICE, "getCardFields", List.of(100L));
        // Relation ids are replaced by the names of their rows, such as filetype 1 as Standard and
        // job 1 as Clerk, and the map holds exactly these eight keys.
        Map<String, Object> expected = Map.of("id", 100L, "number", "E1", "name", "Ann", "adminorg", "Sales", "position", "Seller",
                "job", "Clerk", "laborrelstatus", "On board", "filetype", "Standard");
        assertEquals(List.of(expected), cards);
    }

    @Test
    void filesByDepempAndByEmployeeNumber() {
        assertArrayEquals(new long[]{100L}, ids(invoke(SERVICE, "getErmanFileByDepempId", List.of(11L))));
        // Number E2 matches both of person 2's files, quit file 200 included.
        assertArrayEquals(new long[]{200L, 201L}, ids(invoke(SERVICE, "listPrimaryErmanFilesByEmpnumber", List.of("E2"))));
        assertNull(invoke(SERVICE, "listPrimaryErmanFilesByEmpnumber", List.of()));
    }

    @Test
    void fileIdsByOrgRelationCarryTheRelationsNumbersAndClasses() {
        List<Map<String, Object>> current = invoke(SERVICE, "getErmanFileIdByEmporgRel", List.of(Map.of("person", 1L)));
        assertEquals(1, current.size());
        Map<String, Object> file = current.get(0);
        assertEquals(100L, file.get("id"));
        // Relations come back as numbers here, while postype stays the raw 5 of depemp 11.
        assertEquals(List.of("ORG1", "POS1", "STD1", "JOB1", 5L), List.of(file.get("adminorg"), file.get("position"),
                file.get("stdposition"), file.get("job"), file.get("postype")));
        // Classes are read from the lookup rows: laborreltype 1 carries class 11, and
        // laborrelstatus 1 carries class 21 and period 1020.
        assertEquals(List.of(11L), file.get("laborreltypecls"));
        assertEquals(List.of(1L, 21L, 1020L), List.of(file.get("laborrelstatus"), file.get("labrelstatuscls"), file.get("labrelstatusprd")));
        List<Map<String, Object>> all = invoke(SERVICE, "getAllErmanFileIdByEmporgRel", List.of(Map.of("person", 1L)));
        assertEquals(Set.of(99L, 100L), Set.of(all.get(0).get("id"), all.get(1).get("id")));
        assertTrue(((List<?>) invoke(SERVICE, "getAllErmanFileIdByEmporgRel", List.of(Map.of("person", 9L)))).isEmpty());
    }

    @Test
    void latestFileIdPerEmployeeWithAndWithoutQuitFiles() {
        // With quit files, employee 20 maps to quit file 200, which starts later than 201;
        // employee 30 has no file and is absent.
        assertEquals(Map.of(10L, 100L, 20L, 200L), invoke(SERVICE, "getErmanFileIdByEmployeeId", List.of(10L, 20L, 30L), true));
        assertEquals(Map.of(10L, 100L, 20L, 201L), invoke(SERVICE, "getErmanFileIdByEmployeeId", List.of(10L, 20L), false));
    }

    @Test
    void filesByLabourRelationClasses() {
        // Only one of person 1's two file rows is counted; classes 12 with 22 pick person 2's
        // files 200 and 201.
        assertEquals(1, (int) invoke(SERVICE, "countErmanFilesByTypeclsAndStatuscls", List.of(11L), List.of(21L)));
        assertEquals(2, (int) invoke(SERVICE, "countErmanFilesByTypeclsAndStatuscls", List.of(11L, 12L), List.of(22L)));
        // With 200 as the fourth argument, file 200 itself drops out and 201 remains; the loaded
        // values hold only the requested name plus id.
        DynamicObject[] files = invoke(SERVICE, "listErmanFilesByTypeclsAndStatuscls", List.of(12L), List.of(22L), "name", 200L, 10);
        assertArrayEquals(new long[]{201L}, ids(files));
        assertEquals(Set.of("id", "name"), files[0].getLoadedValues().keySet());
        // Empty or null class lists are rejected with KDBizException.
        assertThrows(KDBizException.class, () -> invoke(SERVICE, "countErmanFilesByTypeclsAndStatuscls", List.of(), List.of(21L)));
        assertThrows(KDBizException.class, () -> invoke(SERVICE, "listErmanFilesByTypeclsAndStatuscls", List.of(11L), null, "id", 0L, 1));
    }

    @Test
    void filesByPrimaryKeysOfAnyVersion() {
        // Ids match any version, so old 99 is found, while unknown 999 is skipped.
        assertArrayEquals(new long[]{99L, 100L}, ids(invoke(SERVICE, "listErManFilesByPkIds", List.of(99L, 100L, 999L))));
    }

    @Test
    void filesByTerm() {
        Map<String, Object> term = new HashMap<>(Map.of("id", 0L, "person", List.of(1L, 2L)));
        // Id 0 counts the three current files of persons 1 and 2, so old version 99 is not among
        // them.
        assertEquals(3, (int) invoke(SERVICE, "countErmanFilesByTerm", term));
        term = new HashMap<>(Map.of("id", 100L, "top", 1, "person", List.of(1L, 2L)));
        // Id 100 with top 1 gives 200, the lowest current id above 100.
        assertArrayEquals(new long[]{200L}, ids(invoke(SERVICE, "listErmanFilesByTerm", term)));
        List<Map<String, Object>> maps = invoke(SERVICE, "listErmanFilesMapByTerm", new HashMap<>(Map.of("id", 0L, "name", "Ann")));
        assertEquals(1, maps.size());
        assertEquals(Set.of("id", "person", "org", "name", "filetype", "businessstatus", "empentrel"), maps.get(0).keySet());
        // the id must be given as a Long
        Map<String, Object> noId = new HashMap<>(Map.of("person", List.of(1L)));
        assertEquals(0, (int) invoke(SERVICE, "countErmanFilesByTerm", noId));
        assertEquals(0, ((DynamicObject[]) invoke(SERVICE, "listErmanFilesByTerm", noId)).length);
        // An Integer 0 in place of a Long behaves like no id at all.
        assertTrue(((List<?>) invoke(SERVICE, "listErmanFilesMapByTerm", new HashMap<>(Map.of("id", 0)))).isEmpty());
    }

    @Test
    void pagedSingleEntityQueries() {
        // With the page flag set, the last two arguments page the ids, and this call is expected
        // to give 200 then 201.
        Map<String, Object> result = invoke(SERVICE, "queryErManFileIds",
                new HashMap<>(Map.of("entityname", "hspm_ermanfile", "org", List.of(900L, 901L), "page", true)), 1, 2);
        assertEquals(true, result.get("success"));
        assertEquals(List.of(Map.of("id", 200L), Map.of("id", 201L)), result.get("data"));
        result = invoke(SERVICE, "queryErManFileList", new HashMap<>(Map.of("entityname", "hspm_ermanfile", "org", List.of(900L))), 0, 10);
        assertEquals("Ann", ((List<Map<?, ?>>) result.get("data")).get(0).get("name"));
        result = invoke(SERVICE, "queryErManFileDetail", new HashMap<>(Map.of("entityname", "hspm_ermanfile", "id", List.of(201L))), 0, 10);
        assertEquals(1, ((List<?>) result.get("data")).size());
        // Each bad request is answered with success false and a message: no entityname, neither
        // org nor affiliateadminorg, a field the entity lacks, or a single value where a list is
        // needed.
        result = invoke(SERVICE, "queryErManFileIds", new HashMap<>(Map.of("org", List.of(900L))), 0, 10);
        assertEquals(List.of(false, "entityname is empty"), List.of(result.get("success"), result.get("message")));
        result = invoke(SERVICE, "queryErManFileList", new HashMap<>(Map.of("entityname", "hspm_ermanfile", "person", List.of(1L))), 0, 10);
        assertEquals("org and affiliateadminorg can not all empty.", result.get("message"));
        result = invoke(SERVICE, "queryErManFileDetail", new HashMap<>(Map.of("entityname", "hspm_ermanfile", "salary", "1")), 0, 10);
        assertEquals(List.of(false, "salary field not exist in entity."), List.of(result.get("success"), result.get("message")));
        result = invoke(SERVICE, "queryErManFileDetail", new HashMap<>(Map.of("entityname", "hspm_ermanfile", "person", 1L)), 0, 10);
        assertEquals(List.of(false, "person value is not list."), List.of(result.get("success"), result.get("message")));
    }

    @Test
    void onBoardEmployeesByPersonAndByEmployee() {
        // Only employee 10 is on board; employee 20 has laborrelstatus 2 and is left out.
        assertArrayEquals(new long[]{10L}, ids(invoke(SERVICE, "getOnBoardPerson", Set.of(1L, 2L))));
        assertArrayEquals(new long[]{10L}, ids(invoke(SERVICE, "getOnBoardPersonByEmpId", Set.of(10L, 20L))));
    }
}
