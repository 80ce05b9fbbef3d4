// Stand-in for the HR base platform's HRDynamicObjectUtils, not the real one.
package kd.hr.hbp.common.util;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class HRDynamicObjectUtils {

    /** The loaded properties, a reference as its id; null gives an empty map. */
    public static Map<String, Object> convertDynamicObjectToMap(DynamicObject dyn) {
        Map<String, Object> map = new HashMap<>();
        if (dyn != null) {
            dyn.getLoadedValues().forEach((key, value) ->
                    map.put(key, value instanceof DynamicObject ? ((DynamicObject) value).get("id") : value));
        }
        return map;
    }
}
