/*
 * Receives position-change messages and passes each non-null one to SyncJudgeHandler for user
 * synchronization.
 */
package kd.hr.hspm.mservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hspm.business.domian.handler.SyncJudgeHandler;
import kd.hr.hspm.mservice.api.IPositionChangeService;

public class PositionChangeService implements IPositionChangeService {

    private static final Log LOGGER = LogFactory.getLog(PositionChangeService.class);

    @Override
    public void positionChangeSyncUser(DynamicObject messageContext){
        if (messageContext == null) {
            LOGGER.info("PositionChangeService MessageContext is null");
            return;
        }
        try {
            // A new handler is created for each message; its exceptions are logged and not
            // rethrown, so the caller always sees a normal return.
            SyncJudgeHandler syncJudgeHandler = new SyncJudgeHandler();
            syncJudgeHandler.handleSync(messageContext);
        } catch (Exception ex) {
            LOGGER.error("handleError", ex);
        }
    }

}
