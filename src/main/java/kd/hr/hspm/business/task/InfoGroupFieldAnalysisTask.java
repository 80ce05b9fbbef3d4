/*
 * Drops the cached multi-view configurations so the next read reloads them from the database.
 */
package kd.hr.hspm.business.task;

import kd.hr.hspm.business.util.MultiViewConfigCacheUtil;

/**
 * 信息组字段解析任务
 */
public class InfoGroupFieldAnalysisTask {

    /**
     * 清除多视图表头信息缓存
     */
    public static void removeMultiViewConfigCache() {
        MultiViewConfigCacheUtil.removeMultiViewConfigCache();
    }
}
