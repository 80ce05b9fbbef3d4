/*
 * Moves the company assignment of current personnel files under the given organizations to a
 * target company. It finds files whose department's admin org is in the set, edits each file's
 * company assignment in place, saves them in one batch and reports their ids.
 */
package kd.hr.hspm.business.domian.service.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hspm.business.domian.service.ICompanyChangeService;

/**
 * 组织所属公司变更：这些组织下当前档案的任职公司自生效日期起改为目标公司
 */
public class CompanyChangeServiceImpl implements ICompanyChangeService {

    public static final CompanyChangeServiceImpl INSTANCE = new CompanyChangeServiceImpl();

    @Override
    public Map<String, Object> companyChangeSync(Set<Long> orgBoIdSet, Long companyId, Date effectDate) {
        QFilter filter = new QFilter("iscurrentversion", "=", "1").and(new QFilter("depemp.adminorg.boid", "in", orgBoIdSet));
        List<DynamicObject> cmpemps = new ArrayList<>();
        // Files without a company assignment are skipped and do not appear in the result.
        for (DynamicObject file : new HRBaseServiceHelper("hspm_ermanfile").query(new QFilter[]{filter})) {
            DynamicObject cmpemp = file.getDynamicObject("cmpemp");
            if (cmpemp != null) {
                cmpemp.set("company", companyId);
                cmpemp.set("startdate", effectDate);
                cmpemps.add(cmpemp);
            }
        }
        new HRBaseServiceHelper("hrpi_cmpemp").save(cmpemps.toArray(new DynamicObject[0]));
        // success is always true here. data lists the ids of the saved assignments and is empty
        // when no file matched.
        Map<String, Object> result = new HashMap<>(4);
        result.put("success", true);
        result.put("data", cmpemps.stream().map(cmpemp -> cmpemp.getLong("id")).collect(Collectors.toList()));
        return result;
    }
}
