// Stand-in for the host platform's QFilter, not the real one: tested in Java against each row.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    public boolean test(DynamicObject row) {
        Object rowValue = row.get(property);
        if (rowValue instanceof DynamicObject) {
            rowValue = ((DynamicObject) rowValue).get("id");
        }
        boolean matched;
        switch (cp) {
            case "=":
                matched = compare(rowValue, value) == 0;
                break;
            case "!=":
                matched = compare(rowValue, value) != 0;
                break;
            case ">":
                matched = rowValue != null && value != null && compare(rowValue, value) > 0;
                break;
            case "in":
                Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
                Object finalValue = rowValue;
                matched = values.stream().anyMatch(v -> compare(finalValue, v) == 0);
                break;
            // This stub handles only "=", "!=", ">" and "in", and throws for any other compare
            // type. The platform's QFilter also accepts compare types such as ">=", "<", "<=" and
            // "like".
            default:
                throw new KDBizException("unsupported compare type " + cp);
        }
        return matched && ands.stream().allMatch(filter -> filter.test(row));
    }

    /** Numbers compare by value, anything else by its text; null is only equal to null. */
    private static int compare(Object left, Object right) {
        if (left == null || right == null) {
            return left == right ? 0 : 1;
        }
        if (left instanceof Number && right instanceof Number) {
            return new BigDecimal(left.toString()).compareTo(new BigDecimal(right.toString()));
        }
        return left.toString().compareTo(right.toString());
    }
}
