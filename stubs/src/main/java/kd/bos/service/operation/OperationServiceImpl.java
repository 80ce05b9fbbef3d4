// Stand-in for the host platform's operation service, not the real one: only "discard" (datastatus -2) succeeds.
package kd.bos.service.operation;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class OperationServiceImpl {

    public OperationResult localInvokeOperation(String opKey, DynamicObject[] dataEntities, OperateOption option) {
        if (!"discard".equals(opKey)) {
            return new OperationResult(false);
        }
        for (DynamicObject dyn : dataEntities) {
            dyn.set("datastatus", "-2");
            new HRBaseServiceHelper(dyn.getDataEntityType().getName()).save(new DynamicObject[]{dyn});
        }
        return new OperationResult(true);
    }
}
