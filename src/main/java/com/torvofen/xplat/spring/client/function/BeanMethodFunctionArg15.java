/*
 * Exposes a script function that calls a named method on a Spring bean with fifteen arguments. A
 * call passes seventeen values: the bean name, the method name, then the fifteen method arguments.
 * Each value is evaluated against the script environment in order before the bean is looked up,
 * and the method's return value is handed back to the script as an Aviator value.
 */
package com.torvofen.xplat.spring.client.function;

import com.esotericsoftware.reflectasm.MethodAccess;
import com.googlecode.aviator.runtime.function.AbstractFunction;
import com.googlecode.aviator.runtime.function.FunctionUtils;
import com.googlecode.aviator.runtime.type.AviatorObject;
import com.torvofen.xplat.spring.client.util.MethodUtil;
import com.torvofen.xplat.spring.client.util.SpringContextUtil;

import java.util.Map;

public class BeanMethodFunctionArg15 extends AbstractFunction {

    @Override
    public String getName() {
        // Scripts call this as execute_15; the suffix counts the method's arguments, and the
        // script passes two more than that.
        return "execute_15";
    }

    /**
     * For execute_15('svc', 'load', a, ..., o), arg1 yields the bean svc, arg2 yields the method
     * load, and arg3 to arg17 become the fifteen-element argument array.
     */
    public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7, AviatorObject arg8, AviatorObject arg9, AviatorObject arg10, AviatorObject arg11, AviatorObject arg12, AviatorObject arg13, AviatorObject arg14, AviatorObject arg15, AviatorObject arg16, AviatorObject arg17) {
        try {
            String beanName = arg1.getValue(env).toString();
            String method = arg2.getValue(env).toString();

            Object oarg3 =  arg3.getValue(env);
            Object oarg4 =  arg4.getValue(env);
            Object oarg5 =  arg5.getValue(env);
            Object oarg6 =  arg6.getValue(env);
            Object oarg7 =  arg7.getValue(env);
            Object oarg8 =  arg8.getValue(env);
            Object oarg9 =  arg9.getValue(env);
            Object oarg10 =  arg10.getValue(env);
            Object oarg11 =  arg11.getValue(env);
            Object oarg12 =  arg12.getValue(env);
            Object oarg13 =  arg13.getValue(env);
            Object oarg14 =  arg14.getValue(env);
            Object oarg15 =  arg15.getValue(env);
            Object oarg16 =  arg16.getValue(env);
            Object oarg17 =  arg17.getValue(env);

            Object bean = SpringContextUtil.getBean(beanName);
            MethodAccess toMethodAccess = MethodUtil.get(bean.getClass());

            // MethodAccess picks the method by name and by argument count, here 15, on the bean's
            // runtime class.
            Object ret = toMethodAccess.invoke(bean, method, new Object[] {oarg3, oarg4, oarg5, oarg6, oarg7, oarg8, oarg9, oarg10, oarg11, oarg12, oarg13, oarg14, oarg15, oarg16, oarg17});
            return FunctionUtils.wrapReturn(ret);
        } catch (Throwable e) {
            throw e;
        }
    }

}
