// Stand-in for the hpfs application's ServiceFactory, not the real one: serves IHPFSPersonChgService over hpfs_chgrecord.
package kd.hr.hpfs.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDynamicObjectUtils;

public class ServiceFactory {

    public static Object getService(String serviceName) {
        if (!"IHPFSPersonChgService".equals(serviceName)) {
            throw new KDBizException("hpfs has no service " + serviceName);
        }
        return new PersonChgService();
    }

    public static class PersonChgService {

        public Map<String, Object> getChgInfoByRecordId(Long recordId) {
            Map<String, Object> data = new HashMap<>();
            DynamicObject record = new HRBaseServiceHelper("hpfs_chgrecord").loadSingle(recordId);
            if (record != null) {
                List<Map<String, Object>> rows = new ArrayList<>();
                rows.add(Map.of("hrpi_person", HRDynamicObjectUtils.convertDynamicObjectToMap(record.getDynamicObject("person"))));
                data.put("data", rows);
            }
            Map<String, Object> result = new HashMap<>();
            result.put("success", true);
            result.put("data", data);
            return result;
        }
    }
}
