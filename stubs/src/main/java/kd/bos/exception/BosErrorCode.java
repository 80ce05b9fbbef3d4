// Stand-in for the host platform's BosErrorCode, not the real one.
package kd.bos.exception;

public class BosErrorCode {

    public static final ErrorCode sQL = new ErrorCode("sQL", "%s");
}
