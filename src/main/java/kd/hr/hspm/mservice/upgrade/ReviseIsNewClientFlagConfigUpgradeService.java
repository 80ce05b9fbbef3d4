/*
 * Checks whether t_hrpi_person has any rows. If it has none, sets two developer-parameter rows in
 * t_hpfs_devconfig: the update-button flag to "false" and the revise-button flag to "true". Each
 * key is then removed from the "hpfs:DevelopParamConfig" app cache. Control goes from
 * afterExecuteSqlWithResult through doUpgrade and isExists to updateDevConfigByBusinessKey, which
 * calls executeSqlUpdateConfig once per key. Failures are logged and rethrown as KDException.
 */
package kd.hr.hspm.mservice.upgrade;

import java.util.Locale;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.hr.hbp.common.cache.IHRAppCache;

/**
 * 无人员数据时，更新档案更新/修订按钮显示的开发参数配置
 *
 */
public class ReviseIsNewClientFlagConfigUpgradeService implements IUpgradeService {

    private static final Log LOGGER = LogFactory.getLog(ReviseIsNewClientFlagConfigUpgradeService.class);

    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        UpgradeResult result = new UpgradeResult();
        try {
            LOGGER.info("==ReviseIsNewClientFlagConfigUpgradeService hpfs basedata begin==");
            doUpgrade(ver, iteration, dbKey, sqlFileName);
            result.setLog("ReviseIsNewClientFlagConfigUpgradeService hpfs basedata oristatus upgrade success: %s");
            result.setSuccess(true);
            result.setEl("warning");
            LOGGER.info("==ReviseIsNewClientFlagConfigUpgradeService hpfs basedata success==");
            return result;
        } catch (Exception exception) {
            LOGGER.error("==ReviseIsNewClientFlagConfigUpgradeService hpfs basedata success==", exception);
            result.setErrorInfo(exception.getMessage());
            result.setSuccess(false);
            throw new KDException(exception, BosErrorCode.sQL, String.format(Locale.ROOT, "Error:%s", exception.getMessage()));
        }
    }

    private void doUpgrade(String ver, String iteration, String dbKey, String sqlFileName) {
        // Runs the updates only when there are zero person rows; with one or more persons nothing
        // changes.
        if (!isExists(dbKey)) {
            updateDevConfigByBusinessKey(dbKey);
        }
    }

    private void updateDevConfigByBusinessKey(String dbKey) {
        // The values are stored as the strings "false" and "true".
        executeSqlUpdateConfig(dbKey, "hspm_ermanfile_updatebutton_show", "false");
        executeSqlUpdateConfig(dbKey, "hspm_ermanfile_revisebutton_show", "true");
    }

    private void executeSqlUpdateConfig(String dbKey, String configKey, String value) {
        // This only changes existing rows; if no row has the key, zero rows are updated and
        // nothing is inserted.
        String sql = "update t_hpfs_devconfig set fbusinessvalue = ? where fbusinesskey =?";
        DB.update(new DBRoute(dbKey), sql, new Object[]{value,configKey});
        // The cache entry is removed after the database update so that the cache does not keep the
        // old value for that key.
        IHRAppCache ihrAppCache = HRAppCache.get("hpfs:DevelopParamConfig");
        ihrAppCache.remove(configKey);
    }

    private boolean isExists(String dbKey){
        String sql = "select count(1) from t_hrpi_person";
        // The handler returns the first column of the first row, or 0 if there is no row. For
        // example, a count of 0 makes isExists return false, and both updates run.
        long num = DB.query(new DBRoute(dbKey), sql, null, rs -> {
            if (rs.next()) {
                return rs.getLong(1);
            }
            return 0L;
        });
        LOGGER.info("==ReviseIsNewClientFlagConfigUpgradeService hpfs basedata num=={}", num);
        return num > 0;
    }

}
