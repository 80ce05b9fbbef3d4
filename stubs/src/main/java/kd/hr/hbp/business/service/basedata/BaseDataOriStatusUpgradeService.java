// Stand-in for the HR base platform's original-status upgrade, not the real one: oristatus takes enable where it is null.
package kd.hr.hbp.business.service.basedata;

import java.util.ArrayList;
import java.util.List;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

public class BaseDataOriStatusUpgradeService {

    public String upgrade(String dbKey, long id) {
        DBRoute route = new DBRoute(dbKey);
        List<String> entities = DB.query(route, "select fentitynumber from t_hbp_oristatuscfg where fid = ?", new Object[]{id}, rs -> {
            List<String> numbers = new ArrayList<>();
            while (rs.next()) {
                numbers.add(rs.getString(1));
            }
            return numbers;
        });
        StringBuilder log = new StringBuilder();
        for (String entity : entities) {
            int count = DB.update(route, "update t_" + entity + " set oristatus = enable where oristatus is null", null);
            log.append(entity).append(": ").append(count).append('\n');
        }
        return log.toString();
    }
}
