/*
 * Declares a consumer that takes a saved message object and returns a service result.
 */
package kd.hr.hspm.mservice.api;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.mservice.HRMServiceResult;

/**
 * 作废消息消费者
 */
public interface IDiscardInfoApproval {

    HRMServiceResult consumerSaveMsg(DynamicObject tplDy);
}
