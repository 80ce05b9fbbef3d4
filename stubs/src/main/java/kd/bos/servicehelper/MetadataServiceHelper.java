// Stand-in for the host platform's MetadataServiceHelper, not the real one: an entity x is read from table t_x.
package kd.bos.servicehelper;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.db.DB;
import kd.bos.entity.MainEntityType;
import kd.bos.exception.KDBizException;

public class MetadataServiceHelper {

    private static final Map<String, MainEntityType> TYPES = new ConcurrentHashMap<>();

    public static MainEntityType getDataEntityType(String entityName) {
        return TYPES.computeIfAbsent(entityName, MetadataServiceHelper::readType);
    }

    private static MainEntityType readType(String entityName) {
        String table = ("t_" + entityName).toUpperCase(Locale.ROOT);
        MainEntityType type = new MainEntityType(entityName);
        try {
            DatabaseMetaData metaData = DB.getConnection().getMetaData();
            // A column with a foreign key references the entity of the table it points at.
            Map<String, String> refEntities = new HashMap<>();
            try (ResultSet rs = metaData.getImportedKeys(null, null, table)) {
                while (rs.next()) {
                    refEntities.put(lower(rs.getString("FKCOLUMN_NAME")), lower(rs.getString("PKTABLE_NAME")).substring(2));
                }
            }
            try (ResultSet rs = metaData.getColumns(null, null, table, null)) {
                while (rs.next()) {
                    String column = lower(rs.getString("COLUMN_NAME"));
                    String remarks = rs.getString("REMARKS");
                    LocaleString displayName = remarks == null || remarks.isEmpty() ? null : new LocaleString(remarks);
                    type.getProperties().add(new MainEntityType.Property(column, displayName, refEntities.get(column)));
                }
            }
        } catch (SQLException e) {
            throw new KDBizException(e.getMessage());
        }
        if (type.getProperties().isEmpty()) {
            throw new KDBizException("entity " + entityName + " does not exist");
        }
        return type;
    }

    private static String lower(String name) {
        return name.toLowerCase(Locale.ROOT);
    }
}
