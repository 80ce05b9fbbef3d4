/*
 * Declares the personnel file service registered under the name IHSPMService. Several methods
 * match ErmanFileRepository, ERMFileRepository or UniquenessCheckUtil in name and parameters.
 * Single-id methods return one object or map; list methods return arrays, lists or maps keyed by
 * Long.
 */
package kd.hr.hspm.mservice.api;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 人事档案服务
 */
public interface IHSPMService {

    Map getErmanfile(Long ermanfileId);

    Map<String, Object> getErmanfileByPersonIdAndPostype(Long personId, Long oldErmanfileId, Long postypeId);

    DynamicObject getPrimaryErmanfFile(Long personId);

    Map<Long, DynamicObject> listPrimaryErmanFile(List<Long> personIds);

    DynamicObject getPrimaryErmanfFileByEmployeeId(Long employeeId);

    Map<Long, DynamicObject> listPrimaryErmanFileByEmployeeIds(List<Long> employeeIds);

    List<Map<String, Object>> getCardFields(List<Long> ermanfileIds);

    DynamicObject[] getErmanFileByDepempId(List<Long> depempIds);

    DynamicObject[] listPrimaryErmanFilesByEmpnumber(List<String> empnumberList);

    /**
     * Unlike the domain service method of the same name, which returns data objects, this one
     * returns a list of maps.
     */
    List<Map<String, Object>> getErmanFileIdByEmporgRel(List<Map<String, Object>> importList);

    Map<Long, Long> getErmanFileIdByEmployeeId(List<Long> employeeIdList, Boolean excludeQuit);

    List<Map<String, Object>> getAllErmanFileIdByEmporgRel(List<Map<String, Object>> importList);

    Map<String, Object> jumpErManFileDetail(long erFileId, String listFormId);

    Map<String, Object> getInfoGroupConfig(long cnfId, String preView);

    int countErmanFilesByTypeclsAndStatuscls(List<Long> labreltypeclsList, List<Long> labrelstatusclsList);

    /**
     * The parameters match ErmanFileRepository's paged lookup of the same name.
     */
    DynamicObject[] listErmanFilesByTypeclsAndStatuscls(List<Long> labreltypeclsList, List<Long> labrelstatusclsList,
                                                        String selectProperties, long id, int top);

    DynamicObject[] listErManFilesByPkIds(List<Long> pkIds);

    int countErmanFilesByTerm(Map<String, Object> queryParam);

    DynamicObject[] listErmanFilesByTerm(Map<String, Object> queryParam);

    List<Map<String, Object>> listErmanFilesMapByTerm(Map<String, Object> queryParam);

    Map<String, Object> queryErManFileIds(Map<String, Object> queryMap, int start, int limit);

    Map<String, Object> queryErManFileList(Map<String, Object> queryMap, int start, int limit);

    Map<String, Object> queryErManFileDetail(Map<String, Object> queryMap, int start, int limit);

    /**
     * Same set-of-ids shape as UniquenessCheckUtil.getOnBoardEmployee.
     */
    DynamicObject[] getOnBoardPerson(Set<Long> personIds);

    DynamicObject[] getOnBoardPersonByEmpId(Set<Long> personIds);
}
