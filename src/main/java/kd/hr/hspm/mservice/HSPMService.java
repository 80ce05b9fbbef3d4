/*
 * Serves ermanfile (personnel file) lookups to other services: most methods hand ids to repository
 * helpers and return the records, either as they are or flattened into maps. Many methods log and
 * swallow exceptions, so callers get an empty or default result instead of an error. The
 * term-based queries share validateQueryParam, which writes defaults into the caller's map before
 * the repository reads it. The three queryErManFile methods funnel into doQueryErManFileInfo,
 * which builds a result map with success, message and data keys. In that flow, validateParam and
 * validateList record failures, buildFilter turns the remaining keys into a current-version
 * filter, and a load stores the rows under data.
 */
package kd.hr.hspm.mservice;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.hr.hbp.common.util.HRDynamicObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hspm.business.domian.repository.ERMFileRepository;
import kd.hr.hspm.business.domian.service.HSPMServiceFactory;
import kd.hr.hspm.business.util.UniquenessCheckUtil;
import kd.hr.hspm.mservice.api.IHSPMService;
import kd.sdk.hr.hspm.business.helper.HSPMBusinessDataServiceHelper;
import kd.sdk.hr.hspm.business.repository.ErmanFileRepository;
import kd.sdk.hr.hspm.business.service.AttacheHandlerService;
import kd.sdk.hr.hspm.business.service.PageRegConfigService;
import kd.sdk.hr.hspm.common.enums.ClientTypeEnum;
import kd.sdk.hr.hspm.common.utils.DynamicTransformUtil;

public class HSPMService implements IHSPMService {

    private static final Log LOGGER = LogFactory.getLog(IHSPMService.class);

    @Override
    public Map getErmanfile(Long ermanfileId) {
        DynamicObject ermanfile = null;
        try {
            // Any exception is logged and ermanfile stays null, and that null is what reaches the
            // map converter.
            ermanfile = ErmanFileRepository.getErmanfile(ermanfileId);
        } catch (Exception ex) {
            LOGGER.error("getErmanfileById:", ex);
        }
        return HRDynamicObjectUtils.convertDynamicObjectToMap(ermanfile);
    }

    @Override
    public Map<String, Object> getErmanfileByPersonIdAndPostype(Long personId, Long oldErmanfileId, Long postypeId) {

        DynamicObject ermanfile = null;

        try {
            // A null or zero person id falls back to the person of oldErmanfileId; if that file is
            // not found, personId keeps its original value for the lookup below.
            if (null == personId || personId == 0) {
                DynamicObject oldErmanfile = ErmanFileRepository.getErmanfile(oldErmanfileId);
                if (null != oldErmanfile) {
                    personId = oldErmanfile.getLong("person_id");
                }
            }
            ermanfile = ErmanFileRepository.getErmanFileByPersonIdAndPostypeId(personId, postypeId);
        } catch (Exception ex) {
            LOGGER.error("getErmanfileByPersonIdAndPostype:", ex);
        }
        return HRDynamicObjectUtils.convertDynamicObjectToMap(ermanfile);
    }

    @Override
    public DynamicObject getPrimaryErmanfFile(Long personId) {
        return ErmanFileRepository.getPrimaryErmanFile(personId);
    }

    @Override
    public Map<Long, DynamicObject> listPrimaryErmanFile(List<Long> personIds) {
        DynamicObject[] fileArr = ErmanFileRepository.listPrimaryErmanfFile(personIds);
        if (fileArr == null || fileArr.length == 0) {
            return new HashMap<>();
        }
        // The merge function keeps the first record when two files share a person id, so
        // duplicates never raise IllegalStateException.
        return Arrays.stream(fileArr)
                .collect(Collectors.toMap(dy -> dy.getLong("person.id"), dy -> dy, (k1, k2) -> k1));
    }

    @Override
    public DynamicObject getPrimaryErmanfFileByEmployeeId(Long employeeId) {
        return ErmanFileRepository.getPrimaryErmanFileByEmployeeId(employeeId);
    }

    @Override
    public Map<Long, DynamicObject> listPrimaryErmanFileByEmployeeIds(List<Long> employeeIds) {
        DynamicObject[] fileArr = ErmanFileRepository.listPrimaryErmanfFileByEmployeeIds(employeeIds);
        if (fileArr == null || fileArr.length == 0) {
            return new HashMap<>();
        }
        // Same first-wins rule as listPrimaryErmanFile, keyed by employee id instead of person id.
        return Arrays.stream(fileArr)
                .collect(Collectors.toMap(dy -> dy.getLong("employee.id"), dy -> dy, (k1, k2) -> k1));
    }


    /**
     * 根据人事档案获取卡片字段
     *
     * @param ermanfileIds 人事档案id集合
     * @return 卡片字段信息
     */
    @Override
    public List<Map<String, Object>> getCardFields(List<Long> ermanfileIds) {
        // Starts as an empty list so a failed lookup returns an empty list rather than null.
        List<Map<String, Object>> list = new ArrayList<>();
        try {
            list = HSPMServiceFactory.ermanService.listErmanFileInfos(ermanfileIds);
        } catch (Exception ex) {
            LOGGER.error("getCardFieldsHasErrorMessage", ex);
        }
        return list;
    }

    /**
     * 根据统一关系id获取人事档案信息
     *
     * @param depempIds 统一关系id集合
     * @return 人事档案信息
     */
    @Override
    public DynamicObject[] getErmanFileByDepempId(List<Long> depempIds) {
        return ErmanFileRepository.listErmanFilesByDepempId(depempIds);
    }

    /**
     * 根据员工编号获取当前版本人事信息
     *
     * @param empnumberList 员工编号集合
     */
    @Override
    public DynamicObject[] listPrimaryErmanFilesByEmpnumber(List<String> empnumberList) {
        if (CollectionUtils.isEmpty(empnumberList)) {
            // An empty list, as CollectionUtils judges it, returns null rather than an empty
            // array.
            return null;
        }
        return ErmanFileRepository.listPrimaryErmanFilesByEmpnumber(empnumberList);
    }

    /**
     * 根据统一关系获取人事档案id
     *
     * @param importList 需要获取的信息
     * @return 结果集
     */
    @Override
    public List<Map<String, Object>> getErmanFileIdByEmporgRel(List<Map<String, Object>> importList) {
        List<Map<String, Object>> resultList = new ArrayList<>();
        try {
            LOGGER.info(" getErmanFileIdByEmporgRel {}", importList);
            DynamicObject[] ermanFileIdByEmporgRel = HSPMServiceFactory.ermanService.getErmanFileIdByEmporgRel(importList);
            // 用工关系状态查询枚举
            Map<Object, DynamicObject> laborrelStatus = ErmanFileRepository.getLaborrelStatus();
            Map<Object, DynamicObject> laborrelType = ErmanFileRepository.getLaborrelType();

            // Builds one map per record; the status and type ids read below are the keys into the
            // two lookups fetched above.
            for (DynamicObject erFileInfo : ermanFileIdByEmporgRel) {
                Map<String, Object> map = new HashMap<>(16);
                map.put("number", erFileInfo.getString("number"));
                map.put("name", erFileInfo.getString("name"));
                map.put("id", erFileInfo.getLong("id"));
                map.put("postype", erFileInfo.getLong("depemp.postype"));
                map.put("adminorg", erFileInfo.getString("depemp.adminorg.number"));
                map.put("position", erFileInfo.getString("depemp.position.number"));
                map.put("stdposition", erFileInfo.getString("depemp.stdposition.number"));
                map.put("job", erFileInfo.getString("empposrel.job.number"));
                Long labrelStatusId = erFileInfo.getLong("employee.laborrelstatus.id");
                Long labrelTypeId = erFileInfo.getLong("employee.laborreltype.id");
                map.put("laborrelstatus", labrelStatusId);
                // 扩展用工关系类型分类id
                DynamicObject labrelType = laborrelType.get(labrelTypeId);
                // Holds a one-element list with the type's classification id, or null when the
                // type id is not in the lookup.
                map.put("laborreltypecls", labrelType == null ? null : Collections.singletonList(labrelType.getLong("laborreltypecls.id")));
                // 用工关系状态
                setLabrelStatus(laborrelStatus.get(labrelStatusId), map);
                resultList.add(map);
            }
        } catch (Exception ex) {
            // A failure partway through is logged, and the rows already built are still returned.
            LOGGER.error("getErmanFileIdByEmporgRel error ", ex);
        }
        return resultList;
    }

    /**
     * 返回人员当前最新版本的人事档案信息
     *
     * @param employeeIdList 员工id列表
     * @param excludeQuit    是否忽略离职
     */

    @Override
    public Map<Long, Long> getErmanFileIdByEmployeeId(List<Long> employeeIdList, Boolean excludeQuit) {
        LOGGER.info(" getErmanFileIdByEmployeeId：excludeQuit={},employeeIdList={}", excludeQuit, employeeIdList);
        Map<Long, Long> resultMap = Maps.newHashMapWithExpectedSize(employeeIdList.size());

        DynamicObject[] ermanFileDynArr = ErmanFileRepository.getPrimaryErmanFileIdByEmployeeId(employeeIdList);
        // Groups all returned files by employee id; employees with no files are skipped in the
        // loop and are absent from the result.
        Map<Long, List<DynamicObject>> employeeIdVsErmanFileDynListMap = Arrays.stream(ermanFileDynArr).collect(Collectors.groupingBy(dyn -> dyn.getLong("employee.id")));
        for (Long employeeId : employeeIdList) {
            List<DynamicObject> ermanFileDynList = employeeIdVsErmanFileDynListMap.get(employeeId);
            if (CollectionUtils.isEmpty(ermanFileDynList)) {
                continue;
            }
            List<Long> fileTypeIdList = ermanFileDynList.stream().map(dyn -> dyn.getLong("filetype.id")).collect(Collectors.toList());
            // A group that contains the quit file type is handled by the exclude-quit branch below.
            Long quitFileType = 1050L;
            boolean containsQuitFlag = fileTypeIdList.contains(quitFileType);
            if (!CollectionUtils.isEmpty(ermanFileDynList)) {
                // When quit files are excluded and the group has the quit file type, the first
                // record with businessstatus "-1" wins. The effective-version search is then
                // skipped even if no such record exists.
                if (excludeQuit && containsQuitFlag) {
                    //返回离职生效的人事id
                    List<DynamicObject> loseEffectDynList = ermanFileDynList.stream()
                            .filter(dyn -> HRStringUtils.equals(dyn.getString("businessstatus"), "-1")).collect(Collectors.toList());
                    if (!CollectionUtils.isEmpty(loseEffectDynList)) {
                        resultMap.put(employeeId, loseEffectDynList.get(0).getLong("id"));
                    }
                    continue;
                }
                //返回最新生效版本人事档案id
                List<DynamicObject> effectDynList = ermanFileDynList.stream()
                        .filter(dyn -> HRStringUtils.equals(dyn.getString("businessstatus"), "1")).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(effectDynList)) {
                    resultMap.put(employeeId, effectDynList.get(0).getLong("id"));
                }
            }
        }
        LOGGER.info(" getErmanFileIdByEmployeeId：resultMap={}", resultMap);
        return resultMap;
    }

    @Override
    public List<Map<String, Object>> getAllErmanFileIdByEmporgRel(List<Map<String, Object>> importList) {
        List<Map<String, Object>> resultList = new ArrayList<>();
        try {
            LOGGER.info(" getAllErmanFileIdByEmporgRel#importList={}", importList);
            DynamicObject[] ermanFileIdByEmporgRel = HSPMServiceFactory.ermanService.getAllErmanFileIdByEmporgRel(importList);
            // An empty result returns before the two lookups are loaded.
            if (HRArrayUtils.isEmpty(ermanFileIdByEmporgRel)) {
                LOGGER.error("getAllErmanFileIdByEmporgRel#ermanFileIdByEmporgRel is empty!");
                return resultList;
            }
            // 用工关系状态查询枚举
            Map<Object, DynamicObject> laborrelStatus = ErmanFileRepository.getLaborrelStatus();
            Map<Object, DynamicObject> laborrelType = ErmanFileRepository.getLaborrelType();

            for (DynamicObject erFileInfo : ermanFileIdByEmporgRel) {
                Map<String, Object> map = new HashMap<>(16);
                map.put("number", erFileInfo.getString("number"));
                map.put("name", erFileInfo.getString("name"));
                map.put("id", erFileInfo.getLong("id"));
                map.put("postype", erFileInfo.getLong("depemp.postype"));
                map.put("adminorg", erFileInfo.getString("depemp.adminorg.number"));
                map.put("position", erFileInfo.getString("depemp.position.number"));
                map.put("stdposition", erFileInfo.getString("depemp.stdposition.number"));
                map.put("job", erFileInfo.getString("empposrel.job.number"));
                // Apart from this startdate entry and the empty-result check, the map is built
                // exactly as in getErmanFileIdByEmporgRel.
                map.put("startdate", erFileInfo.getDate("startdate"));
                Long labrelStatusId = erFileInfo.getLong("employee.laborrelstatus.id");
                Long labrelTypeId = erFileInfo.getLong("employee.laborreltype.id");
                map.put("laborrelstatus", labrelStatusId);
                // 扩展用工关系类型分类id
                DynamicObject labrelType = laborrelType.get(labrelTypeId);
                map.put("laborreltypecls", labrelType == null ? null : Collections.singletonList(labrelType.getLong("laborreltypecls.id")));
                // 用工关系状态
                setLabrelStatus(laborrelStatus.get(labrelStatusId), map);
                resultList.add(map);
            }
        } catch (Exception ex) {
            LOGGER.error("getErmanFileIdByEmporgRel error ", ex);
        }
        return resultList;
    }

    /**
     * 设置用工关系状态信息
     *
     * @param labrelStatus 用工关系状态数据
     * @param map          用工关系状态设置到该map
     */
    private void setLabrelStatus(DynamicObject labrelStatus, Map<String, Object> map) {
        // A status missing from the lookup leaves both keys unset.
        if (labrelStatus == null) {
            return;
        }
        map.put("labrelstatuscls", labrelStatus.getLong("labrelstatuscls.id"));
        map.put("labrelstatusprd", labrelStatus.getLong("labrelstatusprd.id"));
    }


    /**
     * 根据人事信息跳转至人事档案信息维护页面
     *
     * @param erFileId   人事档案ID
     * @param listFormId 列表ID
     */
    @Override
    public Map<String, Object> jumpErManFileDetail(long erFileId, String listFormId) {
        return AttacheHandlerService.getInstance().wrapHandleRuleEngine(null, erFileId, listFormId, ClientTypeEnum.PC.getCode(), true);
    }

    /**
     * 根据配置id获取信息组配置
     *
     * @param cnfId       配置id
     * @param preView     是否预览
     */
    @Override
    public Map<String, Object> getInfoGroupConfig(long cnfId, String preView) {
        return PageRegConfigService.getInstance().getInfoGroupConfig(cnfId, ClientTypeEnum.PC.getCode(), preView);
    }

    /**
     * 根据用工关系分类 雇员状态分类 查询符合条件的人员的数量
     *
     * @param labreltypeclsList   用工关系类型分类id集合
     * @param labrelstatusclsList 雇员状态分类id集合
     * @return 符合条件的人事的数量
     */
    @Override
    public int countErmanFilesByTypeclsAndStatuscls(List<Long> labreltypeclsList, List<Long> labrelstatusclsList) {
        // The validation throws KDBizException to the caller; unlike the term-based methods, it is
        // not caught here.
        validateErmanFilesByTypeclsAndStatuscls(labreltypeclsList, labrelstatusclsList);
        return ErmanFileRepository.countErmanFilesByTypeclsAndStatuscls(labreltypeclsList, labrelstatusclsList);
    }

    /**
     * 根据用工关系分类 雇员状态分类 查询符合条件的人员
     *
     * @param labreltypeclsList   用工关系类型分类id集合
     * @param labrelstatusclsList 雇员状态分类id集合
     * @param selectProperties    查询的属性
     * @param id                  人事档案id查询起点
     * @param top                 查询的人事档案的数量
     * @return 人事档案信息
     */
    @Override
    public DynamicObject[] listErmanFilesByTypeclsAndStatuscls(List<Long> labreltypeclsList, List<Long> labrelstatusclsList, String selectProperties, long id, int top) {
        validateErmanFilesByTypeclsAndStatuscls(labreltypeclsList, labrelstatusclsList);
        return ErmanFileRepository.listErmanFilesByTypeclsAndStatuscls(labreltypeclsList, labrelstatusclsList, selectProperties, id, top);
    }

    /**
     * 根据人事档案ID获取人事档案
     *
     * @param pkIds 人事档案ID
     * @return 人事档案
     */
    @Override
    public DynamicObject[] listErManFilesByPkIds(List<Long> pkIds) {
        return ErmanFileRepository.listErManFilesByPkIds(pkIds);
    }

    /**
     * Both classification lists must be non-empty, and the type list is checked first, so its
     * message wins when both are empty.
     */
    private void validateErmanFilesByTypeclsAndStatuscls(List<Long> labreltypeclsList, List<Long> labrelstatusclsList) {
        if (CollectionUtils.isEmpty(labreltypeclsList)) {
            throw new KDBizException(ResManager.loadKDString("请传入正确的“用工关系类型”分类。", "HSPMService_1", "hr-hspm-mservice"));
        }
        if (CollectionUtils.isEmpty(labrelstatusclsList)) {
            throw new KDBizException(ResManager.loadKDString("请传入正确的“用工关系状态”分类。", "HSPMService_2", "hr-hspm-mservice"));
        }
    }

    @Override
    public int countErmanFilesByTerm(Map<String, Object> queryParam) {
        // Any exception, including a failed validation, yields 0, which looks the same as a
        // genuine zero count.
        try {
            validateQueryParam(queryParam);
            return ERMFileRepository.countErmanFilesByTerm(queryParam);
        } catch (Exception ex) {
            LOGGER.error("listErmanFilesByTermError,", ex);
            return 0;
        }
    }

    @Override
    public DynamicObject[] listErmanFilesByTerm(Map<String, Object> queryParam) {
        try {
            // Failures, including validation errors, come back as an empty array.
            return queryFileData(queryParam);
        } catch (Exception ex) {
            LOGGER.error("listErmanFilesByTermError,", ex);
            return new DynamicObject[0];
        }
    }

    @Override
    public List<Map<String, Object>> listErmanFilesMapByTerm(Map<String, Object> queryParam) {
        List<Map<String, Object>> retList = new ArrayList<>(16);
        try {
            DynamicObject[] files = queryFileData(queryParam);
            for (DynamicObject dy : files) {
                retList.add(HRDynamicObjectUtils.convertDynamicObjectToMap(dy));
            }
        } catch (Exception ex) {
            LOGGER.error("listErmanFilesMapByTermError,", ex);
        }

        return retList;
    }

    /**
     * Validation runs first because it fills top and properties into queryParam, and the
     * repository reads them.
     */
    private DynamicObject[] queryFileData(Map<String, Object> queryParam) {
        validateQueryParam(queryParam);
        return ERMFileRepository.listErmanFilesByTerm(queryParam);
    }

    private void validateQueryParam(Map<String, Object> queryParam) {
        LOGGER.info(" listErmanFilesByTerm={}", queryParam);
        // The id must be present as a Long; an Integer id such as 5 is rejected with
        // KDBizException.
        if (!(queryParam.get("id") instanceof Long)) {
            throw new KDBizException("id empty or type error");
        }
        if (!queryParam.containsKey("id") || Objects.isNull(queryParam.get("id"))) {
            queryParam.put("id", 0);
        }
        // top may be absent or null; otherwise it must be an Integer.
        if (queryParam.get("top") != null && !(queryParam.get("top") instanceof Integer)) {
            throw new KDBizException("top type error");
        }
        if (!queryParam.containsKey("top") || Objects.isNull(queryParam.get("top"))) {
            // Example: {id=5L} leaves here as {id=5L, top=1000, properties=<the default list
            // below>}, changed in the caller's own map.
            queryParam.put("top", 1000);
        }
        String defaultProperties = "person,org,name,filetype,businessstatus,empentrel.laborreltype,empentrel.laborrelstatus";
        // properties, when present and not null, must be a String. A missing or null value falls
        // back to the default field list.
        if (queryParam.get("properties") != null && !(queryParam.get("properties") instanceof String)) {
            throw new KDBizException("properties type error");
        }
        if (!queryParam.containsKey("properties") || Objects.isNull(queryParam.get("properties"))) {
            queryParam.put("properties", defaultProperties);
        }
    }


    /**
     * 通过组织、身份类型、子集查询人员id，返回有限最新id
     */
    @Override
    public Map<String, Object> queryErManFileIds(final Map<String, Object> queryMap, final int start, final int limit) {
        // Type "0" loads only the id field, while types "1" and "2" pass a null field so all
        // entity fields are loaded.
        return doQueryErManFileInfo(queryMap, start, limit, "0", "id");
    }

    @Override
    public Map<String, Object> queryErManFileList(final Map<String, Object> queryMap, final int start, final int limit) {
        return doQueryErManFileInfo(queryMap, start, limit, "1", null);
    }

    @Override
    public Map<String, Object> queryErManFileDetail(final Map<String, Object> queryMap, final int start, final int limit) {
        return doQueryErManFileInfo(queryMap, start, limit, "2", null);
    }

    @Override
    public DynamicObject[] getOnBoardPerson(Set<Long> personIds) {
        return UniquenessCheckUtil.getOnBoardEmployee(personIds);
    }

    @Override
    public DynamicObject[] getOnBoardPersonByEmpId(Set<Long> personIds) {
        return UniquenessCheckUtil.getOnBoardPersonByEmpId(personIds);
    }

    private Map<String, Object> doQueryErManFileInfo(final Map<String, Object> queryMap, final int start, final int limit, final String type, final String queryField) {
        LOGGER.info("queryErManFileIds-->{},{},{},{}", type, start, limit, queryMap);
        Map<String, Object> retMap = new HashMap<>(16);
        // success starts true; getFail and getSuccess overwrite it, and a thrown exception puts
        // its message into the map.
        retMap.put("success", true);
        try {
            batchQuerySingleEntity(queryMap, start, limit, type, retMap, queryField);
        } catch (Exception exception) {
            getFail(retMap, exception.getMessage());
            LOGGER.error("queryErManFileIdsError", exception);
        }
        return retMap;
    }

    //批量查询单实体
    private void batchQuerySingleEntity(final Map<String, Object> queryMap, final int start, final int limit, final String queryType,
                                        final Map<String, Object> retMap, String queryField) {
        List<Map<String, Object>> rows = new ArrayList<>(10);
        int paramLimit = limit;
        if (queryMap == null || queryMap.size() == 0) {
            getFail(retMap, "param empty");
            LOGGER.info("batchQuerySingleEntityParamEmpty", retMap.get("message"));
            return;
        }
        String entityName = null;
        // A non-String entityname throws ClassCastException, which doQueryErManFileInfo turns into
        // a failure result.
        if (queryMap.containsKey("entityname")) {
            entityName = (String) queryMap.get("entityname");
        } else {
            getFail(retMap, "entityname is empty");
            LOGGER.info("batchQuerySingleEntityParamEmpty", retMap.get("message"));
            return;
        }

        // The caller's limit applies only when page is true. Example: page=false or no page key
        // gives 500 rows, and page=true with limit 20 gives 20.
        if (queryMap.containsKey("page")) {
            Object pageObj = queryMap.get("page");
            if (pageObj instanceof Boolean) {
                if (!((boolean) pageObj)) {
                    paramLimit = 500;
                }
            } else {
                // A non-boolean page records a failure but does not return here; the success check
                // below stops the query.
                getFail(retMap, "page value is not boolean");
                LOGGER.info("batchQuerySingleEntityParamError", retMap.get("message"));
            }
        } else {
            paramLimit = 500;
        }
        // validateParam returns true only when org and affiliateadminorg are both missing or null.
        if (validateParam(queryMap, queryType, retMap)) {
            LOGGER.info("batchQuerySingleEntityValidate", retMap.get("message"));
            return;
        }

        // Catches failures recorded without an early return, such as a bad page value or a
        // non-list value from validateList.
        if (!(boolean) retMap.get("success")) {
            LOGGER.info("batchQuerySingleEntityValidateInfo", retMap.get("message"));
            return;
        }
        // The comma-separated property names serve both as the select list and as the allowed
        // query keys in buildFilter.
        String allFields = DynamicTransformUtil.getDynamicPropString(entityName);

        if (HRStringUtils.isEmpty(queryField)) {
            queryField = allFields;
        }

        List<QFilter> qFilterList = buildFilter(queryMap, allFields, retMap);
        // A null filter list means an unknown key was found; no load happens and retMap keeps the
        // failure message.
        if (qFilterList != null && !qFilterList.isEmpty()) {
            QFilter[] qFilters = qFilterList.toArray(new QFilter[0]);
            // Rows are ordered by id, skipping start rows and returning at most paramLimit.
            DynamicObject[] dys = HSPMBusinessDataServiceHelper.load(entityName, queryField, qFilters, "id", start, paramLimit);
            if (HRArrayUtils.isNotEmpty(dys)) {
                for (DynamicObject dy : dys) {
                    rows.add(HRDynamicObjectUtils.convertDynamicObjectToMap(dy));
                }
            }
            // Success is reported even when nothing matched; data is then an empty list.
            getSuccess(retMap, rows);
        }

    }

    private List<QFilter> buildFilter(final Map<String, Object> queryMap, final String allFields, final Map<String, Object> retMap) {
        List<QFilter> qFilterList = new ArrayList<>(10);
        // Every query is limited to the current version, and each condition below is ANDed onto
        // this one filter, so the list holds a single element.
        QFilter currentQf = new QFilter("iscurrentversion", "=", "1");
        qFilterList.add(currentQf);
        List<String> fieldNames = Arrays.asList(allFields.split(","));
        for (Map.Entry<String, Object> paramEntry : queryMap.entrySet()) {
            String key = paramEntry.getKey();
            // The control keys are skipped regardless of case, but other keys must match a field
            // name exactly.
            if ("entityname".equalsIgnoreCase(key) || "page".equalsIgnoreCase(key)) {
                continue;
            }
            // The key must be one of the entity's field names.
            if (!fieldNames.contains(key)) {
                getFail(retMap, key + " field not exist in entity.");
                return null;
            }
            Object valueObj = paramEntry.getValue();
            // Null values are skipped only after the key has passed the field-name check.
            if (valueObj == null) {
                continue;
            }
            // Non-empty strings become equality conditions and non-empty lists become "in"
            // conditions; values of any other type add no condition.
            if (valueObj instanceof String) {
                if (HRStringUtils.isNotEmpty((String) valueObj)) {
                    QFilter strFilter = new QFilter(key, "=", valueObj);
                    currentQf.and(strFilter);
                }

            } else if (valueObj instanceof List) {
                if (!CollectionUtils.isEmpty((List) valueObj)) {
                    QFilter listFilter = new QFilter(key, "in", valueObj);
                    currentQf.and(listFilter);
                }
            }

        }
        return qFilterList;
    }

    private boolean validateParam(final Map<String, Object> queryMap, final String queryType, final Map<String, Object> retMap) {
        // Types "0" and "1" need org or affiliateadminorg present with a non-null value.
        if ("0".equals(queryType) || "1".equals(queryType)) {
            boolean orgEmpty = validateList(queryMap, "org", retMap);
            boolean affOrgEmpty = validateList(queryMap, "affiliateadminorg", retMap);
            if (orgEmpty && affOrgEmpty) {
                getFail(retMap, "org and affiliateadminorg can not all empty.");
                LOGGER.info("batchQuerySingleEntity", retMap.get("message"));
                return true;
            }
        }
        // These checks only record non-list values in retMap; their return values are ignored.
        if ("1".equals(queryType) || "2".equals(queryType)) {
            validateList(queryMap, "employee", retMap);
            validateList(queryMap, "person", retMap);

            if ("2".equals(queryType)) {
                validateList(queryMap, "cmpemp", retMap);
                validateList(queryMap, "depemp", retMap);
                validateList(queryMap, "id", retMap);
            }
        }

        return false;
    }

    /**
     * Returns true when the key is absent or its value is null; a non-list value records a failure
     * but returns false.
     */
    private boolean validateList(final Map<String, Object> queryMap, final String key, final Map<String, Object> retMap) {
        if (queryMap.containsKey(key)) {
            Object value = queryMap.get(key);
            if (value == null) {
                return true;
            }
            if (!(value instanceof List)) {
                getFail(retMap, key + " value is not list.");
            }
        } else {
            return true;
        }
        return false;
    }

    public void getFail(final Map<String, Object> result, final String message) {
        getResult(result, false, message, null);
    }
    public void getSuccess(final Map<String, Object> result, final Object data) {
        getResult(result, true, null, data);

    }
    /**
     * On success, message is overwritten with null, and data is written only when it is non-null,
     * so failures carry no data key unless one was set earlier.
     */
    public void getResult(final Map<String, Object> result, final boolean flag, final String message, final Object data) {
        result.put("success", flag);
        result.put("message", message);
        if (null != data) {
            result.put("data", data);
        }
    }


}
