/*
 * Declares change log lookup and comparison, with an overload that also takes fields to leave out.
 */
package kd.hr.hspm.mservice.api;

import java.util.List;
import java.util.Map;

/**
 * 人事异动修改记录查询服务
 */
public interface IReviseRecordService {

    Map<String, Object> queryAndCompareReviseLog(String entityNumber, List<Long> reviseRecordIdList);

    Map<String, Object> queryAndCompareReviseLog(String entityNumber, List<Long> reviseRecordIdList, List<String> ignoreFieldList);
}
