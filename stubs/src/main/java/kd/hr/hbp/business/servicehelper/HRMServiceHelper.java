// Stand-in for the HR base platform's service dispatcher, not the real one: kd.hr.<appId>.servicehelper.ServiceFactory serves the service.
package kd.hr.hbp.business.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;

public class HRMServiceHelper {

    private static final ErrorCode SERVICE_ERROR = new ErrorCode("serviceError", "%s");

    public static Object invokeHRService(String appId, String serviceName, String methodName, Object[] args) {
        Object[] params = args == null ? new Object[0] : args;
        try {
            Object service = Class.forName("kd.hr." + appId + ".servicehelper.ServiceFactory")
                    .getMethod("getService", String.class).invoke(null, serviceName);
            for (Method method : service.getClass().getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == params.length) {
                    try {
                        return method.invoke(service, params);
                    } catch (IllegalArgumentException e) {
                        // another overload of the same length takes these arguments
                    }
                }
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new KDException(cause, SERVICE_ERROR, cause.getMessage());
        } catch (ReflectiveOperationException e) {
            throw new KDException(e, SERVICE_ERROR, e.getMessage());
        }
        throw new KDException(null, SERVICE_ERROR, serviceName + "." + methodName + " takes no such arguments");
    }
}
