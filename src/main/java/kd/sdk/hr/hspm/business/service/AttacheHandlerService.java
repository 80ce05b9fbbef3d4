/*
 * Picks the multi-view configuration for a personnel file and packs it into a result map. The file
 * is taken as given or loaded by id, then enabled configs matching the client type and the file's
 * type are queried. Failures come back as success false with a message.
 */
package kd.sdk.hr.hspm.business.service;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.hr.hspm.business.repository.ErmanFileRepository;

/**
 * 人事档案页面规则：按档案类型和客户端类型选出启用的多视图配置
 */
public class AttacheHandlerService {

    private static final AttacheHandlerService INSTANCE = new AttacheHandlerService();

    public static AttacheHandlerService getInstance() {
        return INSTANCE;
    }

    /**
     * @param ermanFile 人事档案，为空时按fileId加载
     * @param isJump    是否跳转，跳转时带上页面和档案id
     */
    public Map<String, Object> wrapHandleRuleEngine(DynamicObject ermanFile, long fileId, String listFormId, String clientType,
                                                    boolean isJump) {
        // fileId matters only when ermanFile is null, and in the failure messages.
        DynamicObject file = ermanFile == null ? ErmanFileRepository.getErmanfile(fileId) : ermanFile;
        Map<String, Object> result = new HashMap<>(8);
        if (file == null) {
            result.put("success", false);
            result.put("message", "ermanfile " + fileId + " does not exist");
            return result;
        }
        QFilter filter = new QFilter("enable", "=", "1").and(new QFilter("clienttype", "=", clientType))
                .and(new QFilter("filetype", "=", file.getLong("filetype.id")));
        // Sorted by id, so the lowest id wins when several configs match.
        DynamicObject[] configs = new HRBaseServiceHelper("hspm_multiviewconfig").query(null, new QFilter[]{filter}, "id");
        if (configs.length == 0) {
            result.put("success", false);
            result.put("message", "no enabled config for the file type of ermanfile " + fileId);
            return result;
        }
        result.put("success", true);
        result.put("cnfId", configs[0].getLong("id"));
        result.put("listFormId", listFormId);
        // Only a jump adds formId, from the config's page field, and pkId. Otherwise the map holds
        // just success, cnfId and listFormId.
        if (isJump) {
            result.put("formId", configs[0].getString("page"));
            result.put("pkId", file.getLong("id"));
        }
        return result;
    }
}
