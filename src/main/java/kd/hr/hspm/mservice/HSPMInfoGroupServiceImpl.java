/*
 * Saves information-group fields for a page id by processing its single-entity page metadata. It
 * then clears the cached multi-view header settings. Null or non-positive ids are ignored.
 */
package kd.hr.hspm.mservice;

import kd.hr.hspm.business.infogroup.InfoGroupFieldHelper;
import kd.hr.hspm.business.task.InfoGroupFieldAnalysisTask;
import kd.hr.hspm.mservice.api.IHSPMInfoGroupService;

/**
 * 信息组字段相关接口
 *
 */
public class HSPMInfoGroupServiceImpl implements IHSPMInfoGroupService {

    @Override
    public void saveInfoGroupField(Long id) {
        //页面id为空不处理
        if (id == null || id <= 0) {
            return;
        }

        //处理单实体信息组字段
        InfoGroupFieldHelper.handlePageMeta(id, true);

        //清除多视图表头信息缓存
        InfoGroupFieldAnalysisTask.removeMultiViewConfigCache();
    }
}
