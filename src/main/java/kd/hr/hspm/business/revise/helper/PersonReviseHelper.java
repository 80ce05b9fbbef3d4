/*
 * Turns one property value of a data object into display text for change review.
 */
package kd.hr.hspm.business.revise.helper;

import java.text.SimpleDateFormat;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;

/**
 * 人员信息修订显示值
 */
public class PersonReviseHelper {

    /**
     * 引用显示名称，日期为yyyy-MM-dd，空值为空串
     */
    public static String getDisplayValueByProp(DynamicObject dyn, IDataEntityProperty prop) {
        // References show their name, dates use yyyy-MM-dd, null gives an empty string, and
        // anything else gives its toString. A new formatter is made on each call because
        // SimpleDateFormat instances must not be shared across threads.
        Object value = dyn.get(prop.getName());
        if (value == null) {
            return "";
        }
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getString("name");
        }
        if (value instanceof Date) {
            return new SimpleDateFormat("yyyy-MM-dd").format((Date) value);
        }
        return value.toString();
    }
}
