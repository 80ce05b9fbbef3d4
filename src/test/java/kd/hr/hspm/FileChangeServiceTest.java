/*
 * Exercises four services against the rows of HspmTestBase.addFiles: marking files by boId, moving
 * company relations to a new company, copying a primary assignment onto a user, and discarding a
 * person's current rows from a record message. Each test reads stored columns back with column, so
 * the checks cover what was written, not only what was returned.
 */
package kd.hr.hspm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.mservice.HRMServiceResult;

class FileChangeServiceTest extends HspmTestBase {

    /**
     * JUnit 5 runs the base class's resetDatabase first, so these rows land in a fresh schema.
     */
    @BeforeEach
    void addRows() {
        addFiles();
    }

    @Test
    void filesOfTheListedBoIdsBecomeHistory() {
        // Map.of rejects null values, so the entry without a boId needs a HashMap.
        Map<String, Object> noBoId = new HashMap<>();
        noBoId.put("boId", null);
        Map<String, Object> result = invoke("IHSPMErManFileService", "update", List.of(Map.of("boId", 100L), noBoId, Map.of("boId", 555L)));
        // success is false, yet data still lists 100: the unknown boId 555 is named in the
        // message, and the null entry shows up nowhere.
        assertEquals(List.of(false, List.of(100L)), List.of(result.get("success"), result.get("data")));
        assertTrue(((String) result.get("message")).contains("555"));
        // Only current version 100 of boId 100 turns "-1"; old version 99 keeps "1", and 200
        // already held "-1".
        assertEquals(List.of("-1", "1", "-1", "1"), List.of(column("hspm_ermanfile", 100L, "businessstatus"),
                column("hspm_ermanfile", 99L, "businessstatus"), column("hspm_ermanfile", 200L, "businessstatus"),
                column("hspm_ermanfile", 201L, "businessstatus")));
        assertEquals(Map.of("success", true, "message", "", "data", List.of(201L)),
                invoke("IHSPMErManFileService", "update", List.of(Map.of("boId", 201L))));
    }

    @Test
    void companyRelationsOfTheOrgsFilesTakeTheNewCompany() {
        Date effectDate = Date.valueOf("2025-01-01");
        // 101 is the boid of adminorg 1, person 1's department through depemp 11, so only company
        // relation 12 is expected back.
        assertEquals(Map.of("success", true, "data", List.of(12L)),
                invoke("IHSPMCompanyChangeService", "companyChangeSync", Set.of(101L), 700L, effectDate));
        assertEquals(List.of(700L, effectDate), List.of(column("hrpi_cmpemp", 12L, "company"), column("hrpi_cmpemp", 12L, "startdate")));
        assertEquals(501L, column("hrpi_cmpemp", 22L, "company"));
        assertEquals(Map.of("success", true, "data", List.of()),
                invoke("IHSPMCompanyChangeService", "companyChangeSync", Set.of(109L), 700L, effectDate));
    }

    @Test
    void usersFollowThePrimaryAssignment() {
        insert("bos_user", "id, number, name, person", row(1L, "ann", "Ann", 1L), row(2L, "bob", "Bob", 2L));
        HRBaseServiceHelper assignments = new HRBaseServiceHelper("hrpi_empposorgrel");
        // a part-time assignment changes nothing, a null message is ignored
        invoke("IPositionChangeService", "positionChangeSyncUser", assignments.loadSingle(33L));
        invoke("IPositionChangeService", "positionChangeSyncUser", (Object) null);
        assertNull(column("bos_user", 1L, "dept"));
        // Assignment 13 is person 1's primary one, and its adminorg 1 and position 1 land on user
        // 1 only.
        invoke("IPositionChangeService", "positionChangeSyncUser", assignments.loadSingle(13L));
        assertEquals(List.of(1L, 1L), List.of(column("bos_user", 1L, "position"), column("bos_user", 1L, "dept")));
        assertNull(column("bos_user", 2L, "dept"));
    }

    @Test
    void discardMessageDiscardsTheCurrentRowsOfTheRecordsPerson() {
        // Row 3 is an older, non-current version of person boid 1 and must keep its datastatus.
        insert("hrpi_person", "id, boid, number, name, iscurrentversion, datastatus", row(3L, 1L, "P1", "Ann", "0", "1"));
        insert("hpfs_chgrecord", "id, person", row(1L, 1L));
        HRMServiceResult result = invoke("IDiscardInfoApproval", "consumerSaveMsg", message(1L));
        assertTrue(result.isSuccess());
        // Only current row 1 becomes "-2"; old row 3 and person 2's row keep "1".
        assertEquals(List.of("-2", "1", "1"), List.of(column("hrpi_person", 1L, "datastatus"), column("hrpi_person", 3L, "datastatus"),
                column("hrpi_person", 2L, "datastatus")));
        // nothing current is left to discard
        assertTrue(((HRMServiceResult) invoke("IDiscardInfoApproval", "consumerSaveMsg", message(1L))).isSuccess());
        // A record id with no row is a failure, unlike a record with nothing left to discard.
        result = invoke("IDiscardInfoApproval", "consumerSaveMsg", message(9L));
        assertFalse(result.isSuccess());
        assertEquals("data_is_empty", result.getMessage());
    }

    /**
     * Builds the message the discard service reads: an empty hbp_msgtpl object whose msgcontent is
     * a Base64-serialized HashMap holding recordId.
     */
    private static DynamicObject message(long recordId) {
        DynamicObject message = new HRBaseServiceHelper("hbp_msgtpl").generateEmptyDynamicObject();
        message.set("msgcontent", SerializationUtils.serializeToBase64(new HashMap<>(Map.of("recordId", recordId))));
        return message;
    }
}
