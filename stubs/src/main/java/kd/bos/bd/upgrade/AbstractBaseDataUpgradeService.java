// Stand-in for the host platform's base-data upgrade service, not the real one: gives each row its use org in <table>_u.
package kd.bos.bd.upgrade;

import java.util.Map;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;

public abstract class AbstractBaseDataUpgradeService implements IUpgradeService {

    public abstract String getEntityName(String ver, String iteration, String dbKey, String sqlFileName);

    public abstract String getBaseDataTableName(String ver, String iteration, String dbKey, String sqlFileName);

    public abstract Map<Long, Long> getPresetOrgUseRangData();

    public abstract boolean isTreeType();

    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        return afterExecuteSqlWithResult(dbKey, getEntityName(ver, iteration, dbKey, sqlFileName),
                getBaseDataTableName(ver, iteration, dbKey, sqlFileName), getPresetOrgUseRangData(), isTreeType());
    }

    public UpgradeResult afterExecuteSqlWithResult(String routeKey, String entityName, String tableName,
                                                   Map<Long, Long> dataIdToUseOrg, boolean isTree) {
        DBRoute route = new DBRoute(routeKey);
        String useTable = tableName + "_u";
        int inserted = 0;
        for (Map.Entry<Long, Long> entry : dataIdToUseOrg.entrySet()) {
            Object[] pair = {entry.getKey(), entry.getValue()};
            long present = DB.query(route, "select count(1) from " + useTable + " where fdataid = ? and fuseorgid = ?", pair,
                    rs -> rs.next() ? rs.getLong(1) : 0L);
            if (present == 0) {
                inserted += DB.update(route, "insert into " + useTable + " (fdataid, fuseorgid) values (?, ?)", pair);
            }
        }
        UpgradeResult result = new UpgradeResult();
        result.setSuccess(true);
        result.setLog(entityName + ": " + inserted + " use org rows added");
        return result;
    }
}
