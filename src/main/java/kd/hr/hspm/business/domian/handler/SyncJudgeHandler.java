/*
 * Copies a current, primary position assignment onto the platform user records of its person. The
 * message id picks the assignment, which is skipped unless both its version and primary flags are
 * "1"; then each bos_user row of that person gets its position and department.
 */
package kd.hr.hspm.business.domian.handler;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * 任职变动同步用户：只同步当前版本的主任职
 */
public class SyncJudgeHandler {

    public void handleSync(DynamicObject messageContext) {
        DynamicObject empPosOrgRel = new HRBaseServiceHelper("hrpi_empposorgrel").loadSingle(messageContext.getLong("id"));
        if (empPosOrgRel == null || !HRStringUtils.equals(empPosOrgRel.getString("iscurrentversion"), "1")
                || !HRStringUtils.equals(empPosOrgRel.getString("isprimary"), "1")) {
            return;
        }
        HRBaseServiceHelper userHelper = new HRBaseServiceHelper("bos_user");
        // Every user bound to the person is updated, not just one.
        DynamicObject[] users = userHelper.query(new QFilter[]{new QFilter("person", "=", empPosOrgRel.getLong("person"))});
        for (DynamicObject user : users) {
            user.set("position", empPosOrgRel.getLong("position.id"));
            user.set("dept", empPosOrgRel.getLong("adminorg.id"));
        }
        userHelper.save(users);
    }
}
