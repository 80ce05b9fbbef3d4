/*
 * Client types paired with their string codes; PC, coded "PC", is the only constant.
 */
package kd.sdk.hr.hspm.common.enums;

/**
 * 客户端类型
 */
public enum ClientTypeEnum {

    PC("PC");

    private final String code;

    ClientTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
