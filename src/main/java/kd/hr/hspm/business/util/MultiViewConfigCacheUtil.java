/*
 * Caches multi-view configurations in the hspm app cache under one key, as a map from config id to
 * a nested map of the config, its information groups and their fields. Reads fill the cache lazily
 * per id. Removal drops the whole map, so every config is rebuilt on next use.
 */
package kd.hr.hspm.business.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.hr.hbp.common.cache.IHRAppCache;
import kd.hr.hbp.common.util.HRDynamicObjectUtils;

/**
 * 多视图配置缓存：配置及其信息组、字段放在同一个缓存项里
 */
public class MultiViewConfigCacheUtil {

    private static final String CACHE_KEY = "multiViewConfig";

    /**
     * 读取多视图配置，不存在时返回null
     */
    public static Map<String, Object> getMultiViewConfig(Long cnfId) {
        IHRAppCache cache = HRAppCache.get("hspm");
        Map<Long, Map<String, Object>> configs = cache.get(CACHE_KEY);
        // The first read after a removal creates the map and stores it before filling it.
        if (configs == null) {
            configs = new HashMap<>(16);
            cache.put(CACHE_KEY, configs);
        }
        // containsKey is used rather than a null check: an id with no config is stored as null and
        // is not looked up again until the cache is removed.
        if (!configs.containsKey(cnfId)) {
            configs.put(cnfId, loadConfig(cnfId));
        }
        return configs.get(cnfId);
    }

    public static void removeMultiViewConfigCache() {
        HRAppCache.get("hspm").remove(CACHE_KEY);
    }

    private static Map<String, Object> loadConfig(Long cnfId) {
        DynamicObject config = new HRBaseServiceHelper("hspm_multiviewconfig").loadSingle(cnfId);
        if (config == null) {
            return null;
        }
        // The result holds the config keys plus infogroups, and each group map carries its fields.
        // Groups and fields are both ordered by id.
        Map<String, Object> configMap = HRDynamicObjectUtils.convertDynamicObjectToMap(config);
        List<Map<String, Object>> infoGroups = new ArrayList<>();
        HRBaseServiceHelper fieldHelper = new HRBaseServiceHelper("hspm_infogroupfield");
        for (DynamicObject infoGroup : new HRBaseServiceHelper("hspm_infogroup")
                .query(null, new QFilter[]{new QFilter("multiviewconfig", "=", cnfId)}, "id")) {
            Map<String, Object> infoGroupMap = HRDynamicObjectUtils.convertDynamicObjectToMap(infoGroup);
            List<Map<String, Object>> fields = new ArrayList<>();
            for (DynamicObject field : fieldHelper.query(null, new QFilter[]{new QFilter("infogroup", "=", infoGroup.getLong("id"))}, "id")) {
                fields.add(HRDynamicObjectUtils.convertDynamicObjectToMap(field));
            }
            infoGroupMap.put("fields", fields);
            infoGroups.add(infoGroupMap);
        }
        configMap.put("infogroups", infoGroups);
        return configMap;
    }
}
