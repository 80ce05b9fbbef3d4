/*
 * Delegates to BaseDataOriStatusUpgradeService.upgrade with the given dbKey and a fixed numeric
 * id, and appends the log text it returns to a successful UpgradeResult. On any exception it logs,
 * records the message on the result, then throws a KDException with the SQL error code. Because of
 * that throw, the failure result is never returned and the caller sees only the exception.
 */
package kd.hr.hspm.mservice.upgrade;

import java.util.Locale;

import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.hr.hbp.business.service.basedata.BaseDataOriStatusUpgradeService;

/**
 * 基础资料原始状态升级服务
 *
 */
public class MultiviewOriStatusUpgradeService implements IUpgradeService {

    private static final Log LOGGER = LogFactory.getLog(MultiviewOriStatusUpgradeService.class);


    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        UpgradeResult result = new UpgradeResult();
        try {
            LOGGER.info("==MultiviewOriStatusUpgradeService  basedata begin==");
            BaseDataOriStatusUpgradeService upgradeService = new BaseDataOriStatusUpgradeService();
            // Only dbKey comes from the arguments; the id is a constant, and ver, iteration and
            // sqlFileName are ignored.
            String upgradeDataLog = upgradeService.upgrade(dbKey, 1774814905376031744L);
            result.setLog("MultiviewOriStatusUpgradeService basedata oristatus upgrade success: \n" + upgradeDataLog);
            result.setSuccess(true);
            result.setEl("warning");
            LOGGER.info("==MultiviewOriStatusUpgradeService oristatus basedata success==");
            return result;
        } catch (Exception exception) {
            LOGGER.error("==MultiviewOriStatusUpgradeService  basedata success==", exception);
            result.setErrorInfo(exception.getMessage());
            result.setSuccess(false);
            // The message is formatted with Locale.ROOT, so the text does not depend on the server
            // locale.
            throw new KDException(exception, BosErrorCode.sQL, String.format(Locale.ROOT, "Error:%s", exception.getMessage()));
        }
    }

}
