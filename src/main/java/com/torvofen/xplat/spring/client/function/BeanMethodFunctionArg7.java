/*
 * Provides execute_7, a script function that runs a seven-argument method of a Spring bean. Of its
 * nine values, the first two give the bean name and method name as strings, and the last seven are
 * evaluated against env and passed in the same order. The bean is looked up only after all values
 * are evaluated, the method is invoked through MethodAccess, and its return value is converted
 * into an Aviator object.
 */
package com.torvofen.xplat.spring.client.function;

import com.esotericsoftware.reflectasm.MethodAccess;
import com.googlecode.aviator.runtime.function.AbstractFunction;
import com.googlecode.aviator.runtime.function.FunctionUtils;
import com.googlecode.aviator.runtime.type.AviatorObject;
import com.torvofen.xplat.spring.client.util.MethodUtil;
import com.torvofen.xplat.spring.client.util.SpringContextUtil;

import java.util.Map;

public class BeanMethodFunctionArg7 extends AbstractFunction {

    @Override
    public String getName() {
        // The name scripts use; the nine script values are the bean name, the method name and
        // seven method arguments.
        return "execute_7";
    }

    public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7, AviatorObject arg8, AviatorObject arg9) {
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

            Object bean = SpringContextUtil.getBean(beanName);
            MethodAccess toMethodAccess = MethodUtil.get(bean.getClass());

            Object ret = toMethodAccess.invoke(bean, method, new Object[] {oarg3, oarg4, oarg5, oarg6, oarg7, oarg8, oarg9});
            // wrapReturn turns the Java result into an Aviator value, and a null result becomes
            // Aviator nil.
            return FunctionUtils.wrapReturn(ret);
        } catch (Throwable e) {
            throw e;
        }
    }

}
