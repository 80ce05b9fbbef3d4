/*
 * Clears the multi-view configuration cache after the upgrade SQL runs, then always reports
 * success with level "warning". It has no try/catch, so an exception from the cache call
 * propagates to the caller instead of producing a failed result. None of the four arguments are
 * used.
 */
package kd.hr.hspm.mservice.upgrade;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.hr.hspm.business.util.MultiViewConfigCacheUtil;

/**
 * 多视图配置升级服务，清除多视图配置缓存
 *
 */
public class MultiviewConfigUpgradeService implements IUpgradeService {

    private static final Log LOGGER = LogFactory.getLog(MultiviewConfigUpgradeService.class);


    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {

        LOGGER.info("Start MultiviewConfigUpgradeService");
        //清除缓存
        MultiViewConfigCacheUtil.removeMultiViewConfigCache();

        UpgradeResult result = new UpgradeResult();
        result.setEl("warning");
        result.setLog("MultiviewConfigUpgradeService Success");
        result.setSuccess(true);

        return result;
    }
}
