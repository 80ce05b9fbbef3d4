/*
 * Collects the entity number of each ReviseEntityNameHelperEnum constant into a new list, in the
 * order values() returns them, which is declaration order.
 */
package kd.sdk.hr.hspm.common.utils;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.sdk.hr.hspm.business.revise.helper.ReviseEntityNameHelperEnum;

/**
 * 人事业务工具
 */
public class BusinessUtils {

    public static List<String> getReviseSupportEntityNumberList() {
        return Arrays.stream(ReviseEntityNameHelperEnum.values()).map(ReviseEntityNameHelperEnum::getEntityNumber)
                .collect(Collectors.toList());
    }
}
