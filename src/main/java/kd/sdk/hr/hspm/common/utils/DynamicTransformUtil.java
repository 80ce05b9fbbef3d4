/*
 * Reads an entity type from MetadataServiceHelper and joins the names of its properties with
 * commas, in the order getProperties yields them, with no spaces.
 */
package kd.sdk.hr.hspm.common.utils;

import java.util.stream.Collectors;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.servicehelper.MetadataServiceHelper;

/**
 * 实体属性工具
 */
public class DynamicTransformUtil {

    /**
     * 实体全部属性名，以逗号分隔
     */
    public static String getDynamicPropString(String entityName) {
        return MetadataServiceHelper.getDataEntityType(entityName).getProperties().stream()
                .map(IDataEntityProperty::getName).collect(Collectors.joining(","));
    }
}
