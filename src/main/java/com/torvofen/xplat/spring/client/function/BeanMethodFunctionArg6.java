/*
 * Connects the script function execute_6 to a six-parameter method on a Spring bean. The script
 * gives eight values: the first two become the bean name and method name through toString, and the
 * other six are evaluated in order and form the argument array. After the bean is fetched from the
 * Spring context, reflectasm's MethodAccess calls the method, and the result is returned to the
 * script wrapped as an Aviator object.
 */
package com.torvofen.xplat.spring.client.function;

import com.esotericsoftware.reflectasm.MethodAccess;
import com.googlecode.aviator.runtime.function.AbstractFunction;
import com.googlecode.aviator.runtime.function.FunctionUtils;
import com.googlecode.aviator.runtime.type.AviatorObject;
import com.torvofen.xplat.spring.client.util.MethodUtil;
import com.torvofen.xplat.spring.client.util.SpringContextUtil;

import java.util.Map;

public class BeanMethodFunctionArg6 extends AbstractFunction {

    @Override
    public String getName() {
        return "execute_6";
    }

    public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7, AviatorObject arg8) {
        try {
            String beanName = arg1.getValue(env).toString();
            String method = arg2.getValue(env).toString();

            Object oarg3 =  arg3.getValue(env);
            Object oarg4 =  arg4.getValue(env);
            Object oarg5 =  arg5.getValue(env);
            Object oarg6 =  arg6.getValue(env);
            Object oarg7 =  arg7.getValue(env);
            Object oarg8 =  arg8.getValue(env);

            Object bean = SpringContextUtil.getBean(beanName);
            MethodAccess toMethodAccess = MethodUtil.get(bean.getClass());

            // For execute_6('svc', 'sum', 1, 2, 3, 4, 5, 6), sum is resolved with six parameters
            // and receives the array {1, 2, 3, 4, 5, 6}.
            Object ret = toMethodAccess.invoke(bean, method, new Object[] {oarg3, oarg4, oarg5, oarg6, oarg7, oarg8});
            return FunctionUtils.wrapReturn(ret);
        } catch (Throwable e) {
            // Because the try block throws only unchecked exceptions, the caught Throwable can be
            // rethrown without a throws clause, and the caller sees the original exception.
            throw e;
        }
    }

}
