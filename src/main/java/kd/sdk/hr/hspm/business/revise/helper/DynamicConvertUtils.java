/*
 * Compares two data objects property by property over the first object's type, skipping excluded
 * names, and reports for each property whether the two values are equal. CompareResult holds the
 * key and that flag.
 */
package kd.sdk.hr.hspm.business.revise.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;

/**
 * 版本对比：逐个属性比较两个版本，引用按id比较
 */
public class DynamicConvertUtils {

    private final List<String> excludeFields;

    public DynamicConvertUtils(List<String> excludeFields) {
        this.excludeFields = excludeFields;
    }

    /**
     * 除排除字段外每个属性一个对比结果
     */
    public List<CompareResult> compareAndGetAllDiffCol(DynamicObject after, DynamicObject before) {
        List<CompareResult> results = new ArrayList<>();
        for (IDataEntityProperty property : after.getDataEntityType().getProperties()) {
            String propKey = property.getName();
            if (!excludeFields.contains(propKey)) {
                // Every non-excluded property gets a result, equal or not, so callers filter on
                // isSame.
                results.add(new CompareResult(propKey, Objects.equals(valueOf(after, propKey), valueOf(before, propKey))));
            }
        }
        return results;
    }

    private static Object valueOf(DynamicObject dyn, String propKey) {
        Object value = dyn.get(propKey);
        // References compare by id, so two separately loaded copies of the same row count as the
        // same; e.g. two dept objects that both have id 42 match.
        return value instanceof DynamicObject ? ((DynamicObject) value).get("id") : value;
    }

    public static class CompareResult {

        private final String propKey;
        private final boolean same;

        public CompareResult(String propKey, boolean same) {
            this.propKey = propKey;
            this.same = same;
        }

        public String getPropKey() {
            return propKey;
        }

        public boolean isSame() {
            return same;
        }
    }
}
