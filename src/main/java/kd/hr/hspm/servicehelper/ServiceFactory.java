/*
 * Resolves a service name to a lazily created, cached instance. Names map to implementation
 * classes in a static table. The first request for a class builds it through its no-argument
 * constructor, and later requests return that same object.
 */
package kd.hr.hspm.servicehelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.hr.hspm.mservice.DiscardInfoApprovalImpl;
import kd.hr.hspm.mservice.HSPMCompanyChangeService;
import kd.hr.hspm.mservice.HSPMErManFileService;
import kd.hr.hspm.mservice.HSPMHiesVersionService;
import kd.hr.hspm.mservice.HSPMInfoGroupServiceImpl;
import kd.hr.hspm.mservice.HSPMService;
import kd.hr.hspm.mservice.PositionChangeService;
import kd.hr.hspm.mservice.ReviseRecordServiceImpl;

/**
 * 人事档案微服务注册：平台调度按服务名取得服务实例
 */
public class ServiceFactory {

    private static final Map<String, Class<?>> SERVICE_MAP = new HashMap<>(16);

    /**
     * Keyed by class, so names registered to one class would share an instance. As a concurrent
     * map, computeIfAbsent builds each instance at most once.
     */
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>(16);

    static {
        SERVICE_MAP.put("IHSPMService", HSPMService.class);
        SERVICE_MAP.put("IReviseRecordService", ReviseRecordServiceImpl.class);
        SERVICE_MAP.put("IHSPMErManFileService", HSPMErManFileService.class);
        SERVICE_MAP.put("IHSPMInfoGroupService", HSPMInfoGroupServiceImpl.class);
        SERVICE_MAP.put("IHSPMCompanyChangeService", HSPMCompanyChangeService.class);
        SERVICE_MAP.put("IPositionChangeService", PositionChangeService.class);
        SERVICE_MAP.put("IDiscardInfoApproval", DiscardInfoApprovalImpl.class);
        // Lookup uses these exact strings, and any unlisted name fails in getService.
        SERVICE_MAP.put("IHRHiesVersionService", HSPMHiesVersionService.class);
    }

    public static Object getService(String serviceName) {
        Class<?> serviceClass = SERVICE_MAP.get(serviceName);
        // Unknown names fail at once with a serviceNotFound error that carries the name.
        if (serviceClass == null) {
            throw new KDException(null, new ErrorCode("hspm.serviceNotFound", "service %s is not registered"), serviceName);
        }
        return INSTANCES.computeIfAbsent(serviceClass, clazz -> {
            try {
                return clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new KDException(e, new ErrorCode("hspm.serviceCreateError", "service %s can not be created"), serviceName);
            }
        });
    }
}
