// Stand-in for the HR base platform's HRBaseServiceHelper, not the real one: reads and writes an entity's table t_x in H2.
package kd.hr.hbp.business.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;

public class HRBaseServiceHelper {

    private static final DBRoute ROUTE = new DBRoute("hr");

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    public DynamicObject[] query(QFilter[] filters) {
        return query(null, filters, null);
    }

    public DynamicObject[] query(String selectFields, QFilter[] filters) {
        return query(selectFields, filters, null);
    }

    /** orderBy is "field" or "field desc"; the selected fields keep only those properties and id. */
    public DynamicObject[] query(String selectFields, QFilter[] filters, String orderBy) {
        Stream<DynamicObject> rows = load("", new Object[0]).stream()
                .filter(row -> filters == null || Arrays.stream(filters).allMatch(f -> f == null || f.test(row)));
        // Only the first word is used as the sort key. The platform's order string can list
        // several comma-separated fields, which this stub does not sort by.
        if (orderBy != null) {
            String[] order = orderBy.trim().split("\\s+");
            Comparator<DynamicObject> comparator = Comparator.comparing(row -> (Comparable) row.get(order[0]),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            rows = rows.sorted(order.length > 1 && "desc".equalsIgnoreCase(order[1]) ? comparator.reversed() : comparator);
        }
        DynamicObject[] result = rows.toArray(DynamicObject[]::new);
        if (selectFields != null) {
            Set<String> kept = Arrays.stream(selectFields.split(",")).map(f -> f.trim().split("\\.")[0])
                    .collect(Collectors.toCollection(HashSet::new));
            kept.add("id");
            Arrays.stream(result).forEach(row -> row.getLoadedValues().keySet().retainAll(kept));
        }
        return result;
    }

    public DynamicObject loadSingle(Object id) {
        List<DynamicObject> rows = load(" where id = ?", new Object[]{id});
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Updates each object by id, or inserts it when it is new; a new object without an id gets the next one. */
    public void save(DynamicObject[] dynamicObjects) {
        for (DynamicObject dyn : dynamicObjects) {
            // This stub picks the table's max(id) + 1 for a new object, whereas the platform takes
            // new ids from its own id generator.
            if (dyn.getLong("id") == 0L) {
                dyn.set("id", DB.query(ROUTE, "select coalesce(max(id), 0) + 1 from t_" + entityName, null,
                        rs -> rs.next() ? rs.getLong(1) : 1L));
            }
            Map<String, Object> values = dyn.getLoadedValues();
            List<String> columns = new ArrayList<>(values.keySet());
            List<Object> params = values.values().stream()
                    .map(v -> v instanceof DynamicObject ? ((DynamicObject) v).get("id") : v)
                    .collect(Collectors.toList());
            params.add(dyn.getLong("id"));
            String set = columns.stream().map(c -> c + " = ?").collect(Collectors.joining(", "));
            if (DB.update(ROUTE, "update t_" + entityName + " set " + set + " where id = ?", params.toArray()) == 0) {
                params.remove(params.size() - 1);
                String marks = columns.stream().map(c -> "?").collect(Collectors.joining(", "));
                DB.update(ROUTE, "insert into t_" + entityName + " (" + String.join(", ", columns) + ") values (" + marks + ")",
                        params.toArray());
            }
        }
    }

    public int deleteByFilter(QFilter[] filters) {
        DynamicObject[] rows = query("id", filters);
        for (DynamicObject row : rows) {
            DB.update(ROUTE, "delete from t_" + entityName + " where id = ?", new Object[]{row.get("id")});
        }
        return rows.length;
    }

    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject(MetadataServiceHelper.getDataEntityType(entityName));
    }

    private List<DynamicObject> load(String where, Object[] params) {
        MainEntityType type = MetadataServiceHelper.getDataEntityType(entityName);
        return DB.query(ROUTE, "select * from t_" + entityName + where, params, rs -> {
            List<DynamicObject> rows = new ArrayList<>();
            while (rs.next()) {
                DynamicObject row = new DynamicObject(type);
                for (IDataEntityProperty property : type.getProperties()) {
                    row.set(property.getName(), rs.getObject(property.getName()));
                }
                rows.add(row);
            }
            return rows;
        });
    }
}
