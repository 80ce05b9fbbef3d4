/*
 * Lists the entities that have change records, each with its entity number, and supplies the
 * fields that version comparison skips.
 */
package kd.sdk.hr.hspm.business.revise.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 支持异动修改记录的实体
 */
public enum ReviseEntityNameHelperEnum {

    EMPPOSORGREL("hrpi_empposorgrel"),
    EMPENTREL("hrpi_empentrel"),
    TRIALPERIOD("hrpi_trialperiod");

    private final String entityNumber;

    ReviseEntityNameHelperEnum(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public String getEntityNumber() {
        return entityNumber;
    }

    /**
     * 版本对比时不比较的字段，每次返回新的可变列表
     */
    public static List<String> getCompareExcludeFieldList(String entityNumber) {
        // Builds a fresh ArrayList on each call, so a caller may add its own names without
        // changing what other callers get.
        return new ArrayList<>(Arrays.asList("id", "boid", "iscurrentversion", "person", "employee", "depemp", "cmpemp"));
    }
}
