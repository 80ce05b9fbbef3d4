// Stand-in for the HR base platform's IHRHiesVersionService, not the real one.
package kd.hr.hbp.common.hies;

import kd.hr.hbp.common.model.hies.HRHiesVersionResp;

public interface IHRHiesVersionService {

    HRHiesVersionResp getVersion();
}
