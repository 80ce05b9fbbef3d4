// Stand-in for the HR base platform's HRHiesVersionResp, not the real one.
package kd.hr.hbp.common.model.hies;

public class HRHiesVersionResp {

    private final boolean enable;
    private final String version;

    public HRHiesVersionResp(boolean enable, String version) {
        this.enable = enable;
        this.version = version;
    }

    public boolean isEnable() {
        return enable;
    }
}
