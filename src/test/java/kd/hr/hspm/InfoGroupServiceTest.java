/*
 * Checks multi-view configurations and their info groups: rebuilding a group's fields from its
 * entity, giving a configuration only when enabled or previewed, opening a file's page through its
 * type's configuration, and refreshing cached configurations by the upgrade service. Configs 1 and
 * 2 are PC ones for file type 1, and config 3 is a mobile one for type 1050.
 */
package kd.hr.hspm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.db.DB;
import kd.bos.service.upgrade.IUpgradeService;

class InfoGroupServiceTest extends HspmTestBase {

    @BeforeEach
    void addConfigs() {
        addFiles();
        insert("hspm_multiviewconfig", "id, number, name, clienttype, filetype, page, enable",
                row(1L, "C1", "Standard file", "PC", 1L, "hspm_ermanfile_pc", "1"),
                row(2L, "C2", "Draft", "PC", 1L, "hspm_draft_pc", "0"),
                row(3L, "C3", "Mobile", "MOBILE", 1050L, "hspm_ermanfile_mob", "1"));
        insert("hspm_infogroup", "id, number, name, multiviewconfig", row(1L, "hrpi_trialperiod", "Trial", 1L),
                row(2L, "hrpi_person", "Person", 2L));
        insert("hspm_infogroupfield", "id, infogroup, fieldkey, fieldname", row(1L, 1L, "old", "Old field"));
    }

    @SuppressWarnings("unchecked")
    private static List<String> fieldKeys(long cnfId) {
        Map<String, Object> config = (Map<String, Object>) ((Map<String, Object>) invoke("IHSPMService", "getInfoGroupConfig", cnfId, "0")).get("data");
        List<Map<String, Object>> fields = (List<Map<String, Object>>) ((List<Map<String, Object>>) config.get("infogroups")).get(0).get("fields");
        return fields.stream().map(field -> (String) field.get("fieldkey")).collect(Collectors.toList());
    }

    @Test
    void infoGroupFieldsAreRebuiltFromTheEntity() {
        // Null, zero and negative ids are each expected to leave the old field in place.
        for (Long id : new Long[]{null, 0L, -1L}) {
            invoke("IHSPMInfoGroupService", "saveInfoGroupField", id);
        }
        assertEquals(List.of("old"), fieldKeys(1L));
        invoke("IHSPMInfoGroupService", "saveInfoGroupField", 1L);
        // Saving group 1 replaces its single field with the properties of hrpi_trialperiod, the
        // entity the group is numbered after.
        assertEquals(List.of("boid", "person", "employee", "trialstartdate", "trialenddate", "iscurrentversion"), fieldKeys(1L));
        assertEquals("试用期开始日期", DB.query(ROUTE, "select fieldname from t_hspm_infogroupfield where fieldkey = ?",
                new Object[]{"trialstartdate"}, rs -> rs.next() ? rs.getString(1) : null));
    }

    @Test
    void configurationIsGivenWhenEnabledOrPreviewed() {
        Map<String, Object> result = invoke("IHSPMService", "getInfoGroupConfig", 1L, "0");
        assertEquals(true, result.get("success"));
        assertEquals("Trial", ((List<Map<?, ?>>) ((Map<?, ?>) result.get("data")).get("infogroups")).get(0).get("name"));
        // Config 2 is disabled: refused with preview "0", given with "1".
        assertEquals(false, ((Map<?, ?>) invoke("IHSPMService", "getInfoGroupConfig", 2L, "0")).get("success"));
        assertEquals(true, ((Map<?, ?>) invoke("IHSPMService", "getInfoGroupConfig", 2L, "1")).get("success"));
        // Config 3 fails even with preview, being a mobile configuration; 99 does not exist.
        assertEquals(false, ((Map<?, ?>) invoke("IHSPMService", "getInfoGroupConfig", 3L, "1")).get("success"));
        assertEquals(false, ((Map<?, ?>) invoke("IHSPMService", "getInfoGroupConfig", 99L, "1")).get("success"));
    }

    @Test
    void jumpOpensThePageOfTheFilesType() {
        // File type 1 has two PC configs, and only the enabled one, 1, is chosen, giving page
        // hspm_ermanfile_pc with the list form passed in.
        assertEquals(Map.of("success", true, "cnfId", 1L, "listFormId", "hspm_list", "formId", "hspm_ermanfile_pc", "pkId", 100L),
                invoke("IHSPMService", "jumpErManFileDetail", 100L, "hspm_list"));
        // the quit file type has only a mobile configuration
        assertEquals(false, ((Map<?, ?>) invoke("IHSPMService", "jumpErManFileDetail", 200L, "hspm_list")).get("success"));
        assertEquals(false, ((Map<?, ?>) invoke("IHSPMService", "jumpErManFileDetail", 999L, "hspm_list")).get("success"));
    }

    @Test
    void upgradeShowsFieldsChangedSinceTheLastRead() throws Exception {
        assertEquals(List.of("old"), fieldKeys(1L));
        // A direct table write does not reach the cache, so the next read still returns "old".
        DB.update(ROUTE, "update t_hspm_infogroupfield set fieldkey = ? where id = ?", new Object[]{"renamed", 1L});
        assertEquals(List.of("old"), fieldKeys(1L));
        // The upgrade service is loaded by class name and built through its no-argument
        // constructor; running it is what makes the rename visible.
        IUpgradeService upgrade = (IUpgradeService) Class.forName("kd.hr.hspm.mservice.upgrade.MultiviewConfigUpgradeService")
                .getDeclaredConstructor().newInstance();
        assertEquals(true, upgrade.afterExecuteSqlWithResult("1.0", "1", "hr", "hspm.sql").isSuccess());
        assertEquals(List.of("renamed"), fieldKeys(1L));
    }
}
