/*
 * Looks up a multi-view configuration by id through MultiViewConfigCacheUtil and wraps the outcome
 * in a small map: either success plus data, or success false plus a message naming the id.
 */
package kd.sdk.hr.hspm.business.service;

import java.util.HashMap;
import java.util.Map;

import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hspm.business.util.MultiViewConfigCacheUtil;

/**
 * 页面注册配置服务
 */
public class PageRegConfigService {

    private static final PageRegConfigService INSTANCE = new PageRegConfigService();

    public static PageRegConfigService getInstance() {
        return INSTANCE;
    }

    /**
     * 多视图配置及其信息组；停用的配置只在预览（preView为1）时返回
     */
    public Map<String, Object> getInfoGroupConfig(long cnfId, String clientType, String preView) {
        Map<String, Object> config = MultiViewConfigCacheUtil.getMultiViewConfig(cnfId);
        Map<String, Object> result = new HashMap<>(4);
        // A config of another client type gets the same does-not-exist message as an absent one.
        if (config == null || !HRStringUtils.equals((String) config.get("clienttype"), clientType)) {
            result.put("success", false);
            result.put("message", "config " + cnfId + " of client type " + clientType + " does not exist");
        } else if ("0".equals(config.get("enable")) && !"1".equals(preView)) {
            result.put("success", false);
            result.put("message", "config " + cnfId + " is disabled");
        } else {
            result.put("success", true);
            result.put("data", config);
        }
        return result;
    }
}
