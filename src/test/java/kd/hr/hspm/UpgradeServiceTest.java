/*
 * Runs hspm upgrade services the way the upgrade runner does, then checks their effect on the
 * database with plain SQL on the shared ROUTE. The upgrade helper builds a service by reflection
 * from its simple class name in the kd.hr.hspm.mservice.upgrade package and calls
 * afterExecuteSqlWithResult with fixed arguments. The strings helper reads the first column of
 * each result row as text. Each test seeds rows through the inherited insert and row helpers
 * before calling a service, and some tests call a service twice to check a second run.
 */
package kd.hr.hspm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.db.DB;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.hr.hbp.common.cache.IHRAppCache;

/** Each upgrade service is created by class name and called as the upgrade runner does. */
class UpgradeServiceTest extends HspmTestBase {

    /**
     * The named class must have a no-argument constructor; an unknown name makes Class.forName
     * throw ClassNotFoundException, which fails the test.
     */
    private static UpgradeResult upgrade(String name) throws Exception {
        IUpgradeService service = (IUpgradeService) Class.forName("kd.hr.hspm.mservice.upgrade." + name)
                .getDeclaredConstructor().newInstance();
        // Each call builds a new instance, so between two calls in one test nothing carries over
        // except what is in the database or the cache.
        return service.afterExecuteSqlWithResult("1.0", "1", "hr", "hspm.sql");
    }

    private static List<String> strings(String sql) {
        // The params are null because these queries have no placeholders.
        return DB.query(ROUTE, sql, null, rs -> {
            List<String> values = new ArrayList<>();
            while (rs.next()) {
                values.add(rs.getString(1));
            }
            return values;
        });
    }

    @Test
    void presetRowsGetTheirUseOrgOnce() throws Exception {
        addFiles();
        insert("hspm_multiviewconfig", "id, issyspreset, useorg", row(1L, "1", 300L), row(2L, "0", 301L));
        assertTrue(upgrade("BaseDataTableUpgradeService").isSuccess());
        // The second run checks that a repeated upgrade adds no duplicate use-org rows, because
        // the lists asserted below must hold each pair exactly once.
        assertTrue(upgrade("BaseDataTableUpgradeService").isSuccess());
        assertEquals(List.of("1:300", "1050:300"), strings("select fdataid || ':' || fuseorgid from t_hrpi_erfiletype_u order by fdataid"));
        // Row 2 has issyspreset "0", so only preset row 1 is expected to get a use-org row.
        assertEquals(List.of("1:300"), strings("select fdataid || ':' || fuseorgid from t_hspm_multiviewconfig_u"));
    }

    @Test
    void presetConfigurationsGetTheirOriginalStatus() throws Exception {
        // Rows 1 and 2 have a null oristatus and should take their enable value. Row 3 already
        // holds "0" and must keep it even though its enable is "1".
        insert("hspm_multiviewconfig", "id, enable, oristatus", row(1L, "1", null), row(2L, "0", null), row(3L, "1", "0"));
        UpgradeResult result = upgrade("MultiviewOriStatusUpgradeService");
        assertTrue(result.isSuccess());
        // The count of 2 matches the two rows whose oristatus was null.
        assertTrue(result.getLog().contains("hspm_multiviewconfig: 2"));
        assertEquals(List.of("1", "0", "0"), strings("select oristatus from t_hspm_multiviewconfig order by id"));
    }

    @Test
    void developerSettingsChangeOnlyWithoutPersons() throws Exception {
        insert("hpfs_devconfig", "fid, fbusinesskey, fbusinessvalue", row(1L, "hspm_ermanfile_updatebutton_show", "true"),
                row(2L, "hspm_ermanfile_revisebutton_show", "false"));
        IHRAppCache cache = HRAppCache.get("hpfs:DevelopParamConfig");
        cache.put("hspm_ermanfile_updatebutton_show", "true");
        // While a person row exists, the service must leave both settings and the cached value
        // unchanged.
        insert("hrpi_person", "id, boid", row(1L, 1L));
        assertTrue(upgrade("ReviseIsNewClientFlagConfigUpgradeService").isSuccess());
        assertEquals(List.of("true", "false"), strings("select fbusinessvalue from t_hpfs_devconfig order by fid"));
        assertEquals("true", cache.get("hspm_ermanfile_updatebutton_show"));
        // Once the persons are deleted, the next run is expected to flip both settings and remove
        // the cached key.
        DB.update(ROUTE, "delete from t_hrpi_person", null);
        assertTrue(upgrade("ReviseIsNewClientFlagConfigUpgradeService").isSuccess());
        assertEquals(List.of("false", "true"), strings("select fbusinessvalue from t_hpfs_devconfig order by fid"));
        assertNull(cache.get("hspm_ermanfile_updatebutton_show"));
    }
}
