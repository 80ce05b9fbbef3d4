/*
 * Handles a discard message whose Base64 content is a map holding a recordId. It asks the hpfs
 * person-change service for that record, takes the person boid from the first change entry, and
 * runs the discard operation on that person's current entries. An empty response, a missing person
 * or a missing boid returns a logged failure code. An empty change list, an empty first entry or
 * no current entries returns success with nothing discarded.
 */
package kd.hr.hspm.mservice;

import java.util.ArrayList;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.service.operation.OperationServiceImpl;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.mservice.HRMServiceResult;
import kd.hr.hspm.mservice.api.IDiscardInfoApproval;
import kd.sdk.hr.hspm.common.utils.CommonUtil;

/**
 * 作废消息消费者：根据变动记录查到人员后作废其当前记录
 */
public class DiscardInfoApprovalImpl implements IDiscardInfoApproval {

    private static final Log LOGGER = LogFactory.getLog(DiscardInfoApprovalImpl.class);

    @Override
    public HRMServiceResult consumerSaveMsg(DynamicObject tplDy) {
        // The cast is unchecked, so recordId is read as a Long from whatever map was serialized
        // into msgcontent.
        Map<String, Long> msgContent = (Map<String, Long>) SerializationUtils
                .deSerializeFromBase64(tplDy.getString("msgcontent"));
        Map<String, Object> res = (Map<String, Object>) HRMServiceHelper.invokeHRService(
                "hpfs",
                "IHPFSPersonChgService",
                "getChgInfoByRecordId",
                new Object[] {msgContent.get("recordId")});
        boolean reqResult = (boolean) res.get("success");
        if (reqResult) {
            Map<String, Object> data = (Map<String, Object>) res.get("data");
            if (data == null || data.size() == 0) {
                LOGGER.info("data_is_empty");
                return HRMServiceResult.fail("data_is_empty");
            }
            // The response nests a second "data" list inside the outer data map, and only its
            // first element is used.
            ArrayList<Map<String, Object>> fourData = (ArrayList<Map<String, Object>>) data.get("data");
            if (null == fourData || fourData.size() == 0) {
                return HRMServiceResult.success();
            }
            Map<String, Object> map = fourData.get(0);
            if (CollectionUtils.isEmpty(map)) {
                return HRMServiceResult.success();
            }
            Map<String, Object> person = (Map<String, Object>) map.get("hrpi_person");
            if (person == null || person.size() == 0) {
                LOGGER.info("hrpi_person_is_empty");
                return HRMServiceResult.fail("hrpi_person_is_empty");
            }
            Long boid = (Long) person.get("boid");
            // A boid of 0 is rejected the same way as an absent one.
            if (boid == null || boid == 0L) {
                LOGGER.info("boid_is_empty");
                return HRMServiceResult.fail("boid_is_empty");
            }
            DynamicObject[] currentEntry = CommonUtil.getCurrentEntry(boid);
            //没有当前记录时直接返回成功
            if (currentEntry == null || currentEntry.length == 0) {
                return HRMServiceResult.success();
            }
            // All current entries are discarded in one local call with default options, and any
            // non-success result fails the whole message.
            OperationServiceImpl operationService = new OperationServiceImpl();
            OperationResult operationResult = operationService
                    .localInvokeOperation("discard", currentEntry, OperateOption.create());
            if (null == operationResult || !operationResult.isSuccess()) {
                LOGGER.error("discard operationResult:", operationResult);
                return HRMServiceResult.fail("discard fail");
            }

        } else {
            // Reached when the remote call reports success as false.
            return HRMServiceResult.fail("getChgInfoByRecordId_fail");
        }
        // Only reached after a successful discard.
        return HRMServiceResult.success();
    }
}
