// Stand-in for the host platform's MainEntityType, not the real one: an entity is a table, a property a column.
package kd.bos.entity;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

public class MainEntityType {

    private final String name;
    private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();

    public MainEntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public DataEntityPropertyCollection getProperties() {
        return properties;
    }

    /** The entity a reference property points at, or null for a plain value or an unknown name. */
    public String getRefEntity(String propertyName) {
        for (IDataEntityProperty property : properties) {
            if (property.getName().equals(propertyName)) {
                return ((Property) property).refEntity;
            }
        }
        return null;
    }

    public static class Property implements IDataEntityProperty {

        private final String name;
        private final LocaleString displayName;
        private final String refEntity;

        public Property(String name, LocaleString displayName, String refEntity) {
            this.name = name;
            this.displayName = displayName;
            this.refEntity = refEntity;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public LocaleString getDisplayName() {
            return displayName;
        }
    }
}
