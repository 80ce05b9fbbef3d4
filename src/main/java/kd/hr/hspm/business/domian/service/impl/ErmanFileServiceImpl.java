/*
 * Serves personnel file operations over one helper bound to hspm_ermanfile: building card maps,
 * finding files by lists of field conditions, and giving current files of business ids a new
 * status. Both condition-list lookups share one private query routine that differs only in whether
 * the current-version filter is added.
 */
package kd.hr.hspm.business.domian.service.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.hr.hspm.business.repository.ErmanFileRepository;

/**
 * 人事档案领域服务实现
 */
public class ErmanFileServiceImpl {

    private final HRBaseServiceHelper helper = new HRBaseServiceHelper("hspm_ermanfile");

    /**
     * 人事档案卡片字段
     */
    public List<Map<String, Object>> listErmanFileInfos(List<Long> ermanfileIds) {
        // One map per file, in the order the repository returns them. Nested names such as
        // depemp.adminorg.name are read through the file's references.
        List<Map<String, Object>> list = new ArrayList<>();
        for (DynamicObject file : ErmanFileRepository.listErManFilesByPkIds(ermanfileIds)) {
            Map<String, Object> card = new HashMap<>(16);
            card.put("id", file.getLong("id"));
            card.put("number", file.getString("number"));
            card.put("name", file.getString("name"));
            card.put("adminorg", file.getString("depemp.adminorg.name"));
            card.put("position", file.getString("depemp.position.name"));
            card.put("job", file.getString("empposrel.job.name"));
            card.put("laborrelstatus", file.getString("employee.laborrelstatus.name"));
            card.put("filetype", file.getString("filetype.name"));
            list.add(card);
        }
        return list;
    }

    /**
     * 符合任一条件的当前版本人事档案
     */
    public DynamicObject[] getErmanFileIdByEmporgRel(List<Map<String, Object>> importList) {
        return queryByEmporgRel(importList, true);
    }

    /**
     * 符合任一条件的全部版本人事档案
     */
    public DynamicObject[] getAllErmanFileIdByEmporgRel(List<Map<String, Object>> importList) {
        return queryByEmporgRel(importList, false);
    }

    /**
     * 各业务id的当前档案标为历史（失效）
     *
     * @param fileParam <boId, 请求参数>
     */
    public Map<String, Object> hisVersionChange(Map<Long, Map<String, Object>> fileParam) {
        List<Long> missingBoIds = new ArrayList<>();
        List<DynamicObject> changed = new ArrayList<>();
        // Each business id is queried on its own, so missing ids can be reported one by one.
        for (Long boId : fileParam.keySet()) {
            DynamicObject[] files = helper.query(new QFilter[]{new QFilter("boid", "=", boId)
                    .and(new QFilter("iscurrentversion", "=", "1"))});
            // A missing id is recorded but does not stop the other files from being changed and
            // saved.
            if (files.length == 0) {
                missingBoIds.add(boId);
            }
            for (DynamicObject file : files) {
                file.set("businessstatus", "-1");
                changed.add(file);
            }
        }
        // All changed files are saved in one batch after the loop.
        helper.save(changed.toArray(new DynamicObject[0]));
        Map<String, Object> result = new HashMap<>(4);
        // success is false as soon as any id had no current file. E.g. boIds 5 and 7 with only 5
        // found give success false, a message naming [7], and data holding the ids of 5's files.
        result.put("success", missingBoIds.isEmpty());
        result.put("message", missingBoIds.isEmpty() ? "" : "no current file of boId " + missingBoIds);
        result.put("data", changed.stream().map(file -> file.getLong("id")).collect(Collectors.toList()));
        return result;
    }

    /**
     * Conditions within one map are joined with and, and separate maps are unioned. Null values
     * drop out of their map's condition.
     */
    private DynamicObject[] queryByEmporgRel(List<Map<String, Object>> importList, boolean currentOnly) {
        Map<Long, DynamicObject> files = new LinkedHashMap<>();
        for (Map<String, Object> condition : importList) {
            List<QFilter> filters = new ArrayList<>();
            if (currentOnly) {
                filters.add(new QFilter("iscurrentversion", "=", "1"));
            }
            condition.forEach((key, value) -> {
                if (value != null) {
                    filters.add(new QFilter(key, "=", value));
                }
            });
            // Keyed by file id with putIfAbsent, so a file matched by several maps appears once,
            // at the place it was first found.
            Arrays.stream(helper.query(filters.toArray(new QFilter[0]))).forEach(file -> files.putIfAbsent(file.getLong("id"), file));
        }
        return files.values().toArray(new DynamicObject[0]);
    }
}
