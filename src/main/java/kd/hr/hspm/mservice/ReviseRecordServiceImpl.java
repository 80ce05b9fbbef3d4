/*
 * Loads the revise logs behind a set of revise record ids for one supported entity and groups them
 * by the business object they changed. Each group is sorted by creation time, and its net effect
 * is classified from its first and last log types. The version before the whole group and the
 * version after it are then compared field by field. The result is a map with a success flag, a
 * message and, on success, a data map holding entityNumber and reviseBoList. Each reviseBoList
 * entry carries the person, employee, depemp, cmpemp and empPosOrgRel ids plus a one-element
 * reviseLogList of reasons, descriptions, version ids and field differences.
 */
package kd.hr.hspm.mservice;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.MainEntityType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hspm.business.domian.repository.inforevise.EmpposorgrelRepository;
import kd.hr.hspm.business.domian.repository.inforevise.ReviseLogRepository;
import kd.hr.hspm.business.revise.helper.PersonReviseHelper;
import kd.hr.hspm.mservice.api.IReviseRecordService;
import kd.sdk.hr.hspm.business.repository.CommonQueryRepository;
import kd.sdk.hr.hspm.business.revise.helper.DynamicConvertUtils;
import kd.sdk.hr.hspm.business.revise.helper.ReviseEntityNameHelperEnum;
import kd.sdk.hr.hspm.common.constants.PersonReviseConstants;
import kd.sdk.hr.hspm.common.utils.BusinessUtils;

/**
 * 人事异动修改记录查询服务
 *
 */
public class ReviseRecordServiceImpl implements IReviseRecordService, PersonReviseConstants {
    private static final Log LOGGER = LogFactory.getLog(ReviseRecordServiceImpl.class);
    /**
     * Result-map keys shared by successMap and setFail, so success and failure results have the
     * same shape apart from the data entry.
     */
    private static final String KEY_IS_SUCCESS = "success";
    private static final String KEY_ERROR_MSG = "message";

    /**
     * Net change classes returned by getMergeType and dispatched on in queryAndCompareReviseLog;
     * MERGE_TYPE_NO groups are left out of the result entirely.
     */
    private static final String MERGE_TYPE_NO = "-1";
    private static final String MERGE_TYPE_NEW = "1";
    private static final String MERGE_TYPE_DEL = "2";
    private static final String MERGE_TYPE_REV = "3";


    /**
     * Same query with no extra ignored fields; only the entity's own compare exclusions apply.
     */
    @Override
    public Map<String, Object> queryAndCompareReviseLog(String entityNumber, List<Long> reviseRecordIdList) {
        return this.queryAndCompareReviseLog(entityNumber, reviseRecordIdList, Lists.newArrayListWithExpectedSize(0));
    }

    /**
     * Fails without querying versions when the entity is unsupported, the id list is null or
     * empty, no logs match, or the logs span more than one revisenumber.
     */
    @Override
    public Map<String, Object> queryAndCompareReviseLog(String entityNumber, List<Long> reviseRecordIdList, List<String> ignoreFieldList) {
        LOGGER.info("entityName={}, reviseRecordIdList={}", entityNumber, reviseRecordIdList);

        // 判断当前实体是否支持异动字段修改记录查询
        List<String> supportReviseEntityNumberList = BusinessUtils.getReviseSupportEntityNumberList();
        if (!supportReviseEntityNumberList.contains(entityNumber)) {
            return setFail("don't support this revise entityNumber.");
        }

        if (CollectionUtils.isEmpty(reviseRecordIdList)) {
            return setFail("reviseRecordIdList is empty.");
        }

        // 根据异动修改记录id和对应实体编号查询异动日志
        DynamicObject[] reviseLogDynArr = ReviseLogRepository.getInstance().loadByRecordId(entityNumber, reviseRecordIdList);

        // 查询异动修改记录表中关联的id
        List<Long> reviseLogIdList = Arrays.stream(reviseLogDynArr).map(dyn -> dyn.getLong("id")).collect(Collectors.toList());

        // An empty result here means none of the given record ids matched a revise log for this
        // entity.
        if (CollectionUtils.isEmpty(reviseLogIdList)) {
            LOGGER.info("reviseLogIdList is empty.");
            return setFail("can't query out any reviselogid, data error.");
        }

        Set<String> reviseNumberSet = Arrays.stream(reviseLogDynArr).map(dyn -> dyn.getString("revisenumber"))
                .collect(Collectors.toSet());

        // All matched logs must share a single revisenumber; two distinct values, for example,
        // stop the query with a failure.
        if (reviseNumberSet.size() > 1) {
            LOGGER.info("reviseLogIdList is empty.");
            return setFail("can't support to query the revise record of multiple entities.");
        }

        Map<String, Object> dataMap = Maps.newHashMapWithExpectedSize(2);
        dataMap.put("entityNumber", entityNumber);

        List<Map<String, Object>> reviseBoList = Lists.newArrayListWithExpectedSize(16);
        // <reviseBoId, List<reviseLogDyn>>
        Map<Long, List<DynamicObject>> reviseBoIdVsLogDynListMap = Arrays.stream(reviseLogDynArr)
                .collect(Collectors.groupingBy(dyn -> dyn.getLong("revisebo.id")));
        Set<Long> reviseBoIdSet = reviseBoIdVsLogDynListMap.keySet();

        // 获取人事异动四个层级相关信息
        Map<Long, DynamicObject> idVsDynMap = this.getRelatedEntityDynMap(entityNumber, reviseBoIdSet);

        List<Long> employeeIdList = idVsDynMap.values().stream()
                .map(dyn -> dyn.getLong("employee.id"))
                .collect(Collectors.toList());

        // Primary assignment records are loaded once for all employees, so that entities other
        // than hrpi_empposorgrel can report depemp, cmpemp and empPosOrgRel ids.
        DynamicObject[] isPrimaryEmpPosOrgRelDynArr = EmpposorgrelRepository.getInstance()
                .queryIsPrimaryDataByEmployeeIdList(employeeIdList);

        // When one employee has more than one primary record, the merge function keeps the first
        // one returned.
        Map<Long, DynamicObject> employeeIdVsIsPrimaryEmpPosOrgRelDynMap = Arrays.stream(isPrimaryEmpPosOrgRelDynArr)
                .collect(Collectors.toMap(dyn -> dyn.getLong("employee.id"), dyn -> dyn, (o1, o2) -> o1));

        Set<Map.Entry<Long, List<DynamicObject>>> entries = reviseBoIdVsLogDynListMap.entrySet();
        for (Map.Entry<Long, List<DynamicObject>> entry : entries) {
            Map<String, Object> reviseBoListDataMap = Maps.newHashMapWithExpectedSize(16);
            Long reviseBoId = entry.getKey();
            DynamicObject curDyn = idVsDynMap.get(reviseBoId);
            reviseBoListDataMap.put("reviseBo", reviseBoId);
            this.putFourLayerPersonInfo(entityNumber, reviseBoListDataMap, curDyn, employeeIdVsIsPrimaryEmpPosOrgRelDynMap);

            List<DynamicObject> reviseLogDynList = entry.getValue();
            // 确保按照版本创建时间升序排序
            int size = reviseLogDynList.size();
            // Ascending creation time puts the earliest log first and the latest last;
            // getMergeType, getBeforeDynId, getLastDynId and the reviseDate below all depend on
            // this order.
            reviseLogDynList.sort(Comparator.comparing(o -> o.getDate("createtime")));

            // 判断异动记录类型
            String mergeType = getMergeType(reviseLogDynList);
            List<Map<String, Object>> reviseLogList = Lists.newArrayListWithExpectedSize(16);
            Map<String, Object> reviseLogDataMap = Maps.newHashMapWithExpectedSize(16);
            reviseLogDataMap.put("reviseReason", this.getReviseReason(reviseLogDynList));
            reviseLogDataMap.put("reviseDesc", this.getReviseDesc(reviseLogDynList));
            reviseLogDataMap.put("reviseBo", reviseBoId);

            // The group's revise date is the creation time of its latest log.
            Date lastLogCreateTime = reviseLogDynList.get(reviseLogDynList.size() - 1).getDate("createtime");
            reviseLogDataMap.put("reviseDate", lastLogCreateTime);
            // A group whose first log is type "0" and last log is type "1" has no net change, so
            // it is skipped before any version is loaded.
            if (HRStringUtils.equals(mergeType, MERGE_TYPE_NO)) {
                LOGGER.info("queryAndCompareReviseLog BOID={} has no field change", reviseBoId);
                continue;
            } else if (HRStringUtils.equals(mergeType, MERGE_TYPE_NEW)) {
                // 异动类型
                reviseLogDataMap.put("reviseType", "0");
                // 异动之前版本为0L代表新增的
                reviseLogDataMap.put("reviseBefore", 0L);

                // 异动之后版本为异动修改记录最后一条对应的异动后版本
                long afterId = getLastDynId(reviseLogDynList, size);
                reviseLogDataMap.put("reviseAfter", afterId);

                // 根据afterId查询异动后版本，异动前版本用一条空数据来对比
                DynamicObject afterDyn = CommonQueryRepository.getInstance().loadInfoById(entityNumber, afterId);
                // An empty object of the same entity stands in for the missing before version, so
                // every field that has a value in the after version shows up as a difference.
                DynamicObject beforeDyn = new HRBaseServiceHelper(entityNumber).generateEmptyDynamicObject();
                // 对比两个不同的版本信息
                reviseLogDataMap.put("reviseCompareLogList", this.getReviseCompareLogList(entityNumber,
                        beforeDyn, afterDyn, ignoreFieldList));
            } else if (HRStringUtils.equals(mergeType, MERGE_TYPE_DEL)) {
                // 异动类型
                reviseLogDataMap.put("reviseType", "1");

                // 异动之后版本为0L代表删除的
                reviseLogDataMap.put("reviseAfter", 0L);

                // 异动之前版本为异动修改记录第一条对应的异动前版本
                long beforeId = getBeforeDynId(reviseLogDynList);
                reviseLogDataMap.put("reviseBefore", beforeId);

                // 根据beforeId查询异动前版本，异动后版本用一条空数据来对比
                DynamicObject beforeDyn = CommonQueryRepository.getInstance().loadInfoById(entityNumber, beforeId);
                // Mirror of the creation case: the empty object takes the after side, so the
                // loaded before version's values appear as removed.
                DynamicObject afterDyn = new HRBaseServiceHelper(entityNumber).generateEmptyDynamicObject();
                // 对比两个不同的版本信息
                reviseLogDataMap.put("reviseCompareLogList", this.getReviseCompareLogList(entityNumber, beforeDyn,
                        afterDyn, ignoreFieldList));
            } else if (HRStringUtils.equals(mergeType, MERGE_TYPE_REV)) {
                // 异动类型
                reviseLogDataMap.put("reviseType", "5");

                // 异动之前版本为异动修改记录第一条对应的异动前版本
                long beforeId = getBeforeDynId(reviseLogDynList);
                reviseLogDataMap.put("reviseBefore", beforeId);

                // 异动之后版本为异动修改记录最后一条对应的异动后版本
                long afterId = getLastDynId(reviseLogDynList, size);
                reviseLogDataMap.put("reviseAfter", afterId);

                // 根据beforeId和afterId查询对应的异动前后版本
                DynamicObject beforeDyn = CommonQueryRepository.getInstance().loadInfoById(entityNumber, beforeId);
                // Intermediate versions between the first and the last log are never loaded; only
                // the net difference across the whole group is reported.
                DynamicObject afterDyn = CommonQueryRepository.getInstance().loadInfoById(entityNumber, afterId);

                // 对比两个不同的版本信息
                List<Map<String, Object>> reviseCompareLogList = this.getReviseCompareLogList(entityNumber, beforeDyn,
                        afterDyn, ignoreFieldList);
                reviseLogDataMap.put("reviseCompareLogList", reviseCompareLogList);

                // 前后无字段变化时标记异动类型为-1并跳过
                if (CollectionUtils.isEmpty(reviseCompareLogList)){
                    reviseLogDataMap.put("reviseType", "-1");
                    LOGGER.info("queryAndCompareReviseLog BOID={} has no field change", reviseBoId);
                    continue;
                }
            }
            // Each business object produces exactly one merged log entry, however many logs were
            // in its group.
            reviseLogList.add(reviseLogDataMap);
            reviseBoListDataMap.put("reviseLogList", reviseLogList);
            reviseBoList.add(reviseBoListDataMap);
        }
        dataMap.put("reviseBoList", reviseBoList);
        return successMap(dataMap);
    }

    /**
     * For hrpi_empposorgrel, the organisation ids come from the revised record itself. For any
     * other entity, they come from the employee's primary assignment record, and all three are
     * null when the employee has none.
     */
    private void putFourLayerPersonInfo(String entityNumber, Map<String, Object> reviseBoListDataMap, DynamicObject curDyn, Map<Long, DynamicObject> employeeIdVsIsPrimaryEmpPosOrgRelDynMap) {
        reviseBoListDataMap.put("person", curDyn.getLong("person.id"));
        long employeeId = curDyn.getLong("employee.id");
        reviseBoListDataMap.put("employee", employeeId);
        // 判断是否是人员任职经历
        if ("hrpi_empposorgrel".equals(entityNumber)) {
            reviseBoListDataMap.put("depemp", curDyn.getLong("depemp.id"));
            reviseBoListDataMap.put("cmpemp", curDyn.getLong("cmpemp.id"));
            reviseBoListDataMap.put("empPosOrgRel", curDyn.getLong("id"));
        } else {
            DynamicObject isPrimaryEmpPosOrgRelDyn = employeeIdVsIsPrimaryEmpPosOrgRelDynMap.get(employeeId);
            // 任职经历数据被全部删除
            if (Objects.isNull(isPrimaryEmpPosOrgRelDyn)) {
                reviseBoListDataMap.put("cmpemp", null);
                reviseBoListDataMap.put("empPosOrgRel", null);
                reviseBoListDataMap.put("depemp", null);
            } else {
                long empPosOrgRelId = isPrimaryEmpPosOrgRelDyn.getLong("id");
                long depEmpId = isPrimaryEmpPosOrgRelDyn.getLong("depemp.id");
                long cmpEmpId = isPrimaryEmpPosOrgRelDyn.getLong("cmpemp.id");
                reviseBoListDataMap.put("cmpemp", cmpEmpId);
                reviseBoListDataMap.put("empPosOrgRel", empPosOrgRelId);
                reviseBoListDataMap.put("depemp", depEmpId);
            }
        }
    }

    /**
     * Always selects id, and adds person and employee (and, for hrpi_empposorgrel, depemp and
     * cmpemp) for the three named entities. The result is keyed by the record id, so
     * queryAndCompareReviseLog can look objects up by revise bo id.
     */
    private Map<Long, DynamicObject> getRelatedEntityDynMap(String entityNumber, Set<Long> reviseBoIdSet) {
        Set<String> fieldSet = Sets.newHashSetWithExpectedSize(16);
        fieldSet.add("id");
        if ("hrpi_empposorgrel".equals(entityNumber)) {
            fieldSet.add("person");
            fieldSet.add("depemp");
            fieldSet.add("employee");
            fieldSet.add("cmpemp");
        } else if ("hrpi_empentrel".equals(entityNumber)) {
            fieldSet.add("person");
            fieldSet.add("employee");
        } else if ("hrpi_trialperiod".equals(entityNumber)) {
            fieldSet.add("person");
            fieldSet.add("employee");
        }
        QFilter reviseBoIdFilter = new QFilter("id", "in", reviseBoIdSet);
        DynamicObject[] dynArr = CommonQueryRepository.getInstance().queryColsInfoByFilter(entityNumber, fieldSet, reviseBoIdFilter);
        return Arrays.stream(dynArr).collect(Collectors.toMap(dyn -> dyn.getLong("id"), dyn -> dyn));
    }

    /**
     * 获取异动修改记录中对应的异动前版本
     *
     * @param reviseLogDynList
     * @return
     */
    private long getBeforeDynId(List<DynamicObject> reviseLogDynList) {
        // Works only on a list sorted ascending by createtime; the earliest log's revisebefore is
        // the state before the whole group.
        DynamicObject firstDyn = reviseLogDynList.get(0);
        return firstDyn.getLong("revisebefore.id");
    }

    /**
     * 获取异动修改记录中对应的异动后版本
     *
     * @param reviseLogDynList
     * @param size
     * @return
     */
    private long getLastDynId(List<DynamicObject> reviseLogDynList, int size) {
        // The caller passes the list size, so this reads the latest log's reviseafter, the state
        // after the whole group.
        DynamicObject lastDyn = reviseLogDynList.get(size - 1);
        return lastDyn.getLong("reviseafter.id");
    }

    /**
     * 对比两个版本的信息
     *
     * @param beforeDyn  异动前版本
     * @param afterDyn   异动后版本
     * @return
     */
    private List<Map<String, Object>> getReviseCompareLogList(String entityNumber, DynamicObject beforeDyn,
                                                              DynamicObject afterDyn, List<String> ignoreFieldList) {
        // The caller's ignored fields are appended to the entity's own exclusion list before
        // comparison; a null or empty ignore list adds nothing.
        List<String> compareExcludeFieldList = ReviseEntityNameHelperEnum.getCompareExcludeFieldList(entityNumber);
        if (!CollectionUtils.isEmpty(ignoreFieldList)) {
            compareExcludeFieldList.addAll(ignoreFieldList);
        }

        DynamicConvertUtils dynamicConvertUtils = new DynamicConvertUtils(compareExcludeFieldList);
        // 版本差异比较
        List<DynamicConvertUtils.CompareResult> compareResults = dynamicConvertUtils.compareAndGetAllDiffCol(afterDyn, beforeDyn);

        // 异动修改字段日志集合
        List<Map<String, Object>> reviseCompareLogList = Lists.newArrayListWithExpectedSize(16);
        MainEntityType mainEntityType = MetadataServiceHelper.getDataEntityType(entityNumber);
        DataEntityPropertyCollection mainEntityTypeProps = mainEntityType.getProperties();
        // Maps property name to property; if two properties share a name, the later one wins
        // instead of failing.
        Map<String, IDataEntityProperty> propMap = mainEntityTypeProps.stream()
                .collect(Collectors.toMap(IDataEntityProperty::getName, property -> property, (first, second) -> second));
        // Display names come from afterDyn's entity type. In the deletion case that is the empty
        // object, which has the same entity type, so names are still found.
        Map<String, String> fieldVsNameMap = getFieldVsNameMap(afterDyn);
        // 对比之后拿到差异项及新旧值
        for (DynamicConvertUtils.CompareResult compareResult : compareResults) {
            // Only fields reported as different become log rows; each row holds the field key, its
            // localised name and both display values.
            if (!compareResult.isSame()) {
                Map<String, Object> compareResultMap = Maps.newHashMapWithExpectedSize(16);
                String propKey = compareResult.getPropKey();
                IDataEntityProperty iDataEntityProperty = propMap.get(propKey);
                String fieldName = fieldVsNameMap.get(propKey);
                String beforeDisplayValue = PersonReviseHelper.getDisplayValueByProp(beforeDyn, iDataEntityProperty);
                String afterDisplayValue = PersonReviseHelper.getDisplayValueByProp(afterDyn, iDataEntityProperty);
                // servicelength 显示值一致时视作无变化，跳过
                if (HRStringUtils.equals(propKey, "servicelength") && HRStringUtils.equals(beforeDisplayValue, afterDisplayValue)){
                    continue;
                }
                compareResultMap.put("reviseField", propKey);
                compareResultMap.put("reviseFieldName", fieldName);
                compareResultMap.put("reviseValBefore", beforeDisplayValue);
                compareResultMap.put("reviseValAfter", afterDisplayValue);
                reviseCompareLogList.add(compareResultMap);
            }
        }
        return reviseCompareLogList;
    }

    /**
     * 获取字段名称
     *
     * @param curDyn
     * @return
     */
    private Map<String, String> getFieldVsNameMap(DynamicObject curDyn) {
        // Properties without a display name are left out, so getReviseCompareLogList gets a null
        // reviseFieldName for them.
        DataEntityPropertyCollection properties = curDyn.getDataEntityType().getProperties();
        Map<String, String> fieldVsNameMap = Maps.newHashMapWithExpectedSize(properties.size());
        for (IDataEntityProperty property : properties) {
            if (Objects.nonNull(property.getDisplayName())) {
                fieldVsNameMap.put(property.getName(), property.getDisplayName().getLocaleValue());
            }
        }
        return fieldVsNameMap;
    }

    /**
     * 获取异动原因
     *
     * @param reviseLogDynList
     * @return
     */
    private List<Map<String, Object>> getReviseReason(List<DynamicObject> reviseLogDynList) {
        // Collects the reason of every log in the group in time order. Logs without a reason are
        // skipped, and a reason repeated across logs appears more than once.
        List<Map<String, Object>> list = Lists.newArrayListWithExpectedSize(16);
        for (DynamicObject reviseLogDyn : reviseLogDynList) {
            DynamicObject reviseReasonDyn = reviseLogDyn.getDynamicObject("revisereason");
            if (Objects.nonNull(reviseReasonDyn)) {
                list.add(this.getBaseDataReturnValue(reviseReasonDyn));
            }
        }
        return list;
    }

    /**
     * 获取基础资料
     *
     * @param dyn
     * @return
     */
    private Map<String, Object> getBaseDataReturnValue(DynamicObject dyn) {
        // A null input yields an empty map instead of one with null id and name.
        Map<String, Object> map = Maps.newHashMapWithExpectedSize(2);
        if (Objects.nonNull(dyn)) {
            map.put("id", dyn.getLong("id"));
            map.put("name", dyn.getString("name"));
        }
        return map;
    }

    /**
     * 获取异动描述
     *
     * @param reviseLogDynList
     * @return
     */
    private List<String> getReviseDesc(List<DynamicObject> reviseLogDynList) {
        // Keeps every non-empty description of the group in time order, so an N-log group yields
        // at most N strings.
        List<String> list = Lists.newArrayListWithExpectedSize(16);
        for (DynamicObject reviseLogDyn : reviseLogDynList) {
            String reviseDesc = reviseLogDyn.getString("revisedesc");
            if (HRStringUtils.isNotEmpty(reviseDesc)) {
                list.add(reviseDesc);
            }
        }
        return list;
    }

    /**
     * 获取异动记录类型
     *
     * @param reviseLogDynList
     * @return
     */
    private String getMergeType(List<DynamicObject> reviseLogDynList) {
        // Looks only at the first and last log of a list sorted by time. For example, types
        // "0"…"1" give MERGE_TYPE_NO; a first log of "0" with any other last type gives
        // MERGE_TYPE_NEW; a last log of "1" alone gives MERGE_TYPE_DEL; anything else gives
        // MERGE_TYPE_REV. A single log is both first and last, so a lone "0" is NEW and a lone "1"
        // is DEL.
        int size = reviseLogDynList.size();
        DynamicObject firstDyn = reviseLogDynList.get(0);
        DynamicObject lastDyn = reviseLogDynList.get(size - 1);
        String firstDynReviseType = firstDyn.getString("revisetype");
        String lastDynReviseType = lastDyn.getString("revisetype");
        if (HRStringUtils.equals(firstDynReviseType, "0") && HRStringUtils.equals(lastDynReviseType,
                "1")) {
            return MERGE_TYPE_NO;
        } else if (HRStringUtils.equals(firstDynReviseType, "0")) {
            return MERGE_TYPE_NEW;
        } else if (HRStringUtils.equals(lastDynReviseType, "1")) {
            return MERGE_TYPE_DEL;
        }
        return MERGE_TYPE_REV;
    }

    /**
     * 返回操作成功的Map信息
     *
     * @return Map<String, Object>
     */
    private Map<String, Object> successMap(Object data) {
        // The message is an empty string on success; the payload goes under the data key.
        Map<String, Object> resultMap = new HashMap<>(16);
        resultMap.put(KEY_IS_SUCCESS, true);
        resultMap.put(KEY_ERROR_MSG, "");
        resultMap.put("data", data);
        return resultMap;
    }

    /**
     * 返回操作失败的Map信息
     *
     * @param errMsg 错误信息
     * @return Map<String, Object>
     */
    private Map<String, Object> setFail(String errMsg) {
        // Failure results carry no data key, so callers must check the success flag before reading
        // data.
        Map<String, Object> resultMap = Maps.newHashMapWithExpectedSize(3);
        resultMap.put(KEY_IS_SUCCESS, false);
        resultMap.put(KEY_ERROR_MSG, errMsg);
        return resultMap;
    }

}
