// Stand-in for the host platform's DynamicObject, not the real one: a row of an entity's table; references load on first use.
package kd.bos.dataentity.entity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.entity.MainEntityType;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class DynamicObject {

    private final MainEntityType dataEntityType;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(MainEntityType dataEntityType) {
        this.dataEntityType = dataEntityType;
    }

    public MainEntityType getDataEntityType() {
        return dataEntityType;
    }

    /** The loaded properties; a reference is its id until it is used. */
    public Map<String, Object> getLoadedValues() {
        return values;
    }

    public Object get(String name) {
        int dot = name.indexOf('.');
        if (dot > 0) {
            String first = name.substring(0, dot);
            String rest = name.substring(dot + 1);
            Object value = values.get(first);
            if ("id".equals(rest) && !(value instanceof DynamicObject)) {
                return value;
            }
            value = get(first);
            return value instanceof DynamicObject ? ((DynamicObject) value).get(rest) : null;
        }
        if (name.endsWith("_id")) {
            String refName = name.substring(0, name.length() - 3);
            if (dataEntityType.getRefEntity(refName) != null) {
                return get(refName + ".id");
            }
        }
        Object value = values.get(name);
        String refEntity = dataEntityType.getRefEntity(name);
        if (refEntity != null && value != null && !(value instanceof DynamicObject)) {
            DynamicObject ref = new HRBaseServiceHelper(refEntity).loadSingle(value);
            if (ref == null) {
                return null;
            }
            values.put(name, ref);
            return ref;
        }
        return value;
    }

    public long getLong(String name) {
        Object value = get(name);
        if (value == null) {
            return 0L;
        }
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }
}
