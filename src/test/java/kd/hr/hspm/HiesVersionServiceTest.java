/*
 * Checks that IHRHiesVersionService reports no enabled version on the empty schema HspmTestBase
 * builds, and reports an enabled one as soon as hrpi_person holds a row.
 */
package kd.hr.hspm;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.hr.hbp.common.model.hies.HRHiesVersionResp;

class HiesVersionServiceTest extends HspmTestBase {

    @Test
    void versionIsSetOnceAPersonExists() {
        assertFalse(((HRHiesVersionResp) invoke("IHRHiesVersionService", "getVersion")).isEnable());
        insert("hrpi_person", "id, boid, name", row(1L, 1L, "Ann"));
        assertTrue(((HRHiesVersionResp) invoke("IHRHiesVersionService", "getVersion")).isEnable());
    }
}
