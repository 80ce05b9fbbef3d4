/*
 * Holds one shared personnel file service instance that callers read as a static field.
 */
package kd.hr.hspm.business.domian.service;

import kd.hr.hspm.business.domian.service.impl.ErmanFileServiceImpl;

/**
 * 人事档案领域服务
 */
public class HSPMServiceFactory {

    public static final ErmanFileServiceImpl ermanService = new ErmanFileServiceImpl();
}
