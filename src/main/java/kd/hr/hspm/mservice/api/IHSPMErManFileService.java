/*
 * Declares an update that takes a list of file parameter maps.
 */
package kd.hr.hspm.mservice.api;

import java.util.List;
import java.util.Map;

/**
 * 标为历史档案接口
 */
public interface IHSPMErManFileService {

    Map<String, Object> update(List<Map<String, Object>> fileList);
}
