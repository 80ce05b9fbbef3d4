/*
 * For each of two fixed entities, queries the records flagged as system preset and, when there are
 * any, passes their id-to-use-org map with the entity and table name to the inherited
 * five-argument afterExecuteSqlWithResult overload. getUpgradeEntityData supplies the
 * entity-to-table pairs and querySystemData builds the map for one entity. The public entry point
 * loops over the pairs and wraps the outcome in an UpgradeResult. Exceptions are turned into a
 * failed result rather than rethrown. The other overrides return null or false.
 */
package kd.hr.hspm.mservice.upgrade;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.bd.upgrade.AbstractBaseDataUpgradeService;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.service.upgrade.UpgradeResult;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.hr.hbp.common.util.HRMapUtils;

public class BaseDataTableUpgradeService extends AbstractBaseDataUpgradeService {

    /**
     * Log logger
     */
    private static final Log LOGGER = LogFactory.getLog(BaseDataTableUpgradeService.class);

    /**
     * 参数修改功能:<br/>
     * 返回需要创建初始化数据的实体编码
     */
    @Override
    public String getEntityName(String ver, String iteration, String dbKey, String sqlFileName) {
        return null;
    }

    /**
     * 参数修改功能:<br/>
     * 返回实体对应表明
     */
    @Override
    public String getBaseDataTableName(String ver, String iteration, String dbKey, String sqlFileName) {
        return null;
    }

    /**
     * 全局初始化数据的机构设置为指定机构
     */
    @Override
    public Map<Long, Long> getPresetOrgUseRangData() {
        return null;
    }

    /**
     * 是否树类型基础资料
     */
    @Override
    public boolean isTreeType() {
        return false;
    }

    /**
     * 用户自定义基础资料实体初始化
     *
     * @return 是否初始化成功
     */
    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        LOGGER.info("BaseDataTableUpgradeServiceStart");
        UpgradeResult result = new UpgradeResult();
        try {
            // A new HashMap is built on each call, so the order in which the two entities are
            // processed is not fixed.
            Map<String, String> entityMap = getUpgradeEntityData();
            for (Map.Entry<String, String> entryMap : entityMap.entrySet()) {
                //实体标识
                String entityName = entryMap.getKey();
                //实体对应库表名
                String tableName = entryMap.getValue();
                //判断是否执行
                Map<Long, Long> typeIdAndOrgMap = querySystemData(entityName);
                // Entities with no preset records are skipped, so this step does nothing on a
                // database without preset data.
                if (!HRMapUtils.isEmpty(typeIdAndOrgMap)) {
                    afterExecuteSqlWithResult("hr", entityName, tableName, typeIdAndOrgMap, false);
                }
            }
            // Success is reported even if every entity was skipped.
            result.setEl("warning");
            result.setLog("BaseDataTableUpgradeService Success");
            result.setSuccess(true);
        } catch (Exception ex) {
            LOGGER.error("BaseDataTableUpgradeServiceError", ex);
            result.setErrorInfo(ex.getMessage());
            result.setSuccess(false);
        }
        LOGGER.info("BaseDataTableUpgradeServiceEnd");
        return result;
    }

    /**
     * Keys are entity numbers and values are their database table names; add a pair here to
     * include another entity.
     */
    private Map<String, String> getUpgradeEntityData() {
        Map<String, String> entityMap = new HashMap<>();
        entityMap.put("hspm_erfiletype", "t_hrpi_erfiletype");
        entityMap.put("hspm_multiviewconfig", "t_hspm_multiviewconfig");
        return entityMap;
    }

    /**
     * 查询系统预置内置数据
     *
     * @param entityName
     * @return Map<typeId, orgId>
     */
    private Map<Long, Long> querySystemData(String entityName) {
        HRBaseServiceHelper baseServiceHelper = new HRBaseServiceHelper(entityName);
        // Only rows whose issyspreset field equals "1" are selected, reading just the id and the
        // use org.
        QFilter qFilter = new QFilter("issyspreset", "=", "1");
        DynamicObject[] query = baseServiceHelper.query("id,useorg", new QFilter[]{qFilter});
        if (HRArrayUtils.isNotEmpty(query)) {
            // Maps each record id to its use-org id. A duplicate id would make toMap throw, which
            // the caller's catch turns into a failed result.
            return Arrays.stream(query).collect(Collectors.toMap(dy -> dy.getLong("id"), dy -> dy.getLong("useorg.id")));
        }
        // Returns an empty map rather than null, so the caller's emptiness check skips the entity.
        return new HashMap<>();
    }

}
