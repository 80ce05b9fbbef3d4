/*
 * Rebuilds the schema before each test and offers helpers. insert writes rows into an entity's
 * t_-prefixed table, invoke calls an hspm service by name, column reads one field back through the
 * entity layer, and addFiles lays down the shared fixture.
 */
package kd.hr.hspm;

import java.sql.Date;
import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hspm.business.util.MultiViewConfigCacheUtil;

/** A fresh database for each test, rows added by SQL, services called through the dispatcher. */
public abstract class HspmTestBase {

    protected static final DBRoute ROUTE = new DBRoute("hr");

    @BeforeEach
    void resetDatabase() {
        // Drops every object and reruns schema.sql from the classpath, so no row from an earlier
        // test survives.
        DB.update(ROUTE, "drop all objects", null);
        DB.update(ROUTE, "runscript from 'classpath:schema.sql'", null);
        // The config cache does not follow table changes, so it is emptied as well.
        MultiViewConfigCacheUtil.removeMultiViewConfigCache();
    }

    /** One row a values array, in the order of columns. */
    protected static void insert(String table, String columns, Object[]... rows) {
        // One marker per comma-split column: "id, number, name" gives "?, ?, ?", so each row must
        // hold exactly that many values.
        String marks = String.join(", ", Collections.nCopies(columns.split(",").length, "?"));
        for (Object[] row : rows) {
            // Each entity name is prefixed with t_ to form the table, and each row is a separate
            // statement with bound values.
            DB.update(ROUTE, "insert into t_" + table + " (" + columns + ") values (" + marks + ")", row);
        }
    }

    protected static Object[] row(Object... values) {
        return values;
    }

    /**
     * T is picked by the caller's target type; a wrong guess fails with ClassCastException at the
     * caller's assignment, not inside this method.
     */
    @SuppressWarnings("unchecked")
    protected static <T> T invoke(String service, String method, Object... args) {
        return (T) HRMServiceHelper.invokeHRService("hspm", service, method, args);
    }

    /**
     * Loads the row by primary key through HRBaseServiceHelper, so values come back typed by the
     * entity rather than as raw column values.
     */
    protected static Object column(String entity, long id, String field) {
        return new HRBaseServiceHelper(entity).loadSingle(id).get(field);
    }

    /**
     * Two people: Ann (person 1, employee 10, on board) with her current primary file 100 and its old version 99;
     * Bob (person 2, employee 20, left) with a quit file 200 no longer effective and an effective file 201.
     */
    protected static void addFiles() {
        // Lookup rows carry the class and period ids the file queries return: type 1 has class 11,
        // and status 1 has class 21 and period 1020.
        insert("hbss_laborreltype", "id, number, name, laborreltypecls", row(1L, "T1", "Full time", 11L), row(2L, "T2", "Intern", 12L));
        insert("hbss_laborrelstatus", "id, number, name, labrelstatuscls, labrelstatusprd",
                row(1L, "S1", "On board", 21L, 1020L), row(2L, "S2", "Left", 22L, 1030L));
        insert("haos_adminorg", "id, boid, number, name", row(1L, 101L, "ORG1", "Sales"), row(2L, 102L, "ORG2", "R&D"));
        insert("hbpm_positionhr", "id, number, name", row(1L, "POS1", "Seller"));
        insert("hbpm_stdposition", "id, number, name", row(1L, "STD1", "Std seller"));
        insert("hbjm_jobhr", "id, number, name", row(1L, "JOB1", "Clerk"));
        insert("hspm_erfiletype", "id, number, name, issyspreset, useorg",
                row(1L, "FT1", "Standard", "1", 300L), row(1050L, "QUIT", "Quit", "1", 300L), row(7L, "U1", "Own", "0", 301L));
        insert("hrpi_person", "id, boid, number, name, iscurrentversion, datastatus", row(1L, 1L, "P1", "Ann", "1", "1"),
                row(2L, 2L, "P2", "Bob", "1", "1"));
        insert("hrpi_employee", "id, person, laborreltype, laborrelstatus, iscurrentversion", row(10L, 1L, 1L, 1L, "1"),
                row(20L, 2L, 2L, 2L, "1"));
        // Depemp 11 gives person 1 position type 5; depemp 21 gives person 2 type 6 and no
        // position.
        insert("hrpi_depemp", "id, person, employee, adminorg, position, stdposition, postype", row(11L, 1L, 10L, 1L, 1L, 1L, 5L),
                row(21L, 2L, 20L, 2L, null, null, 6L));
        insert("hrpi_cmpemp", "id, person, employee, company, startdate", row(12L, 1L, 10L, 500L, Date.valueOf("2024-01-01")),
                row(22L, 2L, 20L, 501L, Date.valueOf("2023-01-01")));
        // Assignment 33 is a second, non-primary assignment of person 1 in adminorg 2.
        insert("hrpi_empposorgrel", "id, boid, person, employee, depemp, cmpemp, adminorg, position, job, isprimary, startdate, iscurrentversion",
                row(13L, 13L, 1L, 10L, 11L, 12L, 1L, 1L, 1L, "1", Date.valueOf("2024-01-01"), "1"),
                row(23L, 23L, 2L, 20L, 21L, 22L, 2L, null, null, "1", Date.valueOf("2023-01-01"), "1"),
                row(33L, 33L, 1L, 10L, 11L, 12L, 2L, null, null, "0", Date.valueOf("2024-03-01"), "1"));
        // Files 99 and 100 share boid 100, and only 100 is current; 200 has businessstatus "-1"
        // and the QUIT type 1050.
        insert("hspm_ermanfile", "id, boid, number, name, person, employee, depemp, cmpemp, empposrel, filetype, businessstatus, "
                        + "iscurrentversion, org, startdate",
                row(99L, 100L, "E1", "Ann", 1L, 10L, 11L, 12L, 13L, 1L, "1", "0", 900L, Date.valueOf("2023-01-01")),
                row(100L, 100L, "E1", "Ann", 1L, 10L, 11L, 12L, 13L, 1L, "1", "1", 900L, Date.valueOf("2024-01-01")),
                row(200L, 200L, "E2", "Bob", 2L, 20L, 21L, 22L, 23L, 1050L, "-1", "1", 901L, Date.valueOf("2024-02-01")),
                row(201L, 201L, "E2", "Bob", 2L, 20L, 21L, 22L, 23L, 1L, "1", "1", 901L, Date.valueOf("2023-06-01")));
    }
}
