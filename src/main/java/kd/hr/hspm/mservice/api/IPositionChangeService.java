/*
 * Declares syncing users from a position change message object.
 */
package kd.hr.hspm.mservice.api;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 任职变动同步用户接口
 */
public interface IPositionChangeService {

    void positionChangeSyncUser(DynamicObject messageContext);
}
