/*
 * Rebuilds the field rows of an information group from the metadata of the entity whose number
 * equals the group's number. One row is made per entity property other than id; then the group's
 * old rows are deleted and the new ones saved.
 */
package kd.hr.hspm.business.infogroup;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 信息组字段：按信息组对应实体的属性重建
 */
public class InfoGroupFieldHelper {

    /**
     * 信息组的编码是其实体编码；其字段换成该实体除id外的每个属性
     */
    public static void handlePageMeta(Long id, boolean isSingleEntity) {
        DynamicObject infoGroup = new HRBaseServiceHelper("hspm_infogroup").loadSingle(id);
        // An unknown group id leaves everything unchanged.
        if (infoGroup == null) {
            return;
        }
        HRBaseServiceHelper fieldHelper = new HRBaseServiceHelper("hspm_infogroupfield");
        List<DynamicObject> fields = new ArrayList<>();
        for (IDataEntityProperty property : MetadataServiceHelper.getDataEntityType(infoGroup.getString("number")).getProperties()) {
            if ("id".equals(property.getName())) {
                continue;
            }
            DynamicObject field = fieldHelper.generateEmptyDynamicObject();
            field.set("infogroup", id);
            field.set("fieldkey", property.getName());
            // Falls back to the property key when no display name is set.
            field.set("fieldname", property.getDisplayName() == null ? property.getName() : property.getDisplayName().getLocaleValue());
            fields.add(field);
        }
        // The delete comes after the rows are built, so a metadata lookup that throws leaves the
        // old rows in place.
        fieldHelper.deleteByFilter(new QFilter[]{new QFilter("infogroup", "=", id)});
        fieldHelper.save(fields.toArray(new DynamicObject[0]));
    }
}
