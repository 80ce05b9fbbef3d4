/*
 * Marks personnel files as historical by keying each request map by its boId and passing the map
 * to the erman service's hisVersionChange.
 */
package kd.hr.hspm.mservice;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.hr.hspm.business.domian.service.HSPMServiceFactory;
import kd.hr.hspm.mservice.api.IHSPMErManFileService;

/**
 * 标为历史档案接口
 */
public class HSPMErManFileService implements IHSPMErManFileService {

    /**
     * 标为历史档案
     *
     * @param fileList 请求参数
     * @return 返回信息
     */
    @Override
    public Map<String, Object> update(List<Map<String, Object>> fileList) {
        // Entries without a boId are dropped. If two requests both carry boId 5, only the earlier
        // one is kept.
        Map<Long, Map<String, Object>> fileParam = fileList.stream().filter(file -> file.get("boId") != null)
                .collect(Collectors.toMap(file -> (Long) file.get("boId"), file -> file, (file1, file2) -> file1));
        return HSPMServiceFactory.ermanService.hisVersionChange(fileParam);
    }
}
