/*
 * Declares saving the field rows of one information group by id.
 */
package kd.hr.hspm.mservice.api;

/**
 * 信息组字段相关接口
 */
public interface IHSPMInfoGroupService {

    void saveInfoGroupField(Long id);
}
