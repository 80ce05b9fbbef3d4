// Stand-in for the host platform's OperateOption, not the real one.
package kd.bos.dataentity;

public class OperateOption {

    public static OperateOption create() {
        return new OperateOption();
    }
}
