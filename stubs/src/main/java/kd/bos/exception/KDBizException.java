// Stand-in for the host platform's KDBizException, not the real one.
package kd.bos.exception;

public class KDBizException extends KDException {

    public KDBizException(String message) {
        super(null, new ErrorCode("bizException", "%s"), message);
    }
}
