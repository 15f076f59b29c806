/*
 * Runs a three-argument method of a Spring bean from a script call to execute_3. Five values are
 * expected: the bean name and method name, each converted with toString, then three values
 * evaluated in order and passed positionally. The method's return value comes back as an Aviator
 * object.
 */
package com.torvofen.xplat.spring.client.function;

import com.esotericsoftware.reflectasm.MethodAccess;
import com.googlecode.aviator.runtime.function.AbstractFunction;
import com.googlecode.aviator.runtime.function.FunctionUtils;
import com.googlecode.aviator.runtime.type.AviatorObject;
import com.torvofen.xplat.spring.client.util.MethodUtil;
import com.torvofen.xplat.spring.client.util.SpringContextUtil;

import java.util.Map;

public class BeanMethodFunctionArg3 extends AbstractFunction {

    @Override
    public String getName() {
        return "execute_3";
    }

    public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5) {
        try {
            String beanName = arg1.getValue(env).toString();
            String method = arg2.getValue(env).toString();

            Object oarg3 =  arg3.getValue(env);
            Object oarg4 =  arg4.getValue(env);
            Object oarg5 =  arg5.getValue(env);

            // The lookup comes after every argument is evaluated, so an error while evaluating one
            // is raised before any bean lookup.
            Object bean = SpringContextUtil.getBean(beanName);
            MethodAccess toMethodAccess = MethodUtil.get(bean.getClass());

            Object ret = toMethodAccess.invoke(bean, method, new Object[] {oarg3, oarg4, oarg5});
            return FunctionUtils.wrapReturn(ret);
        } catch (Throwable e) {
            throw e;
        }
    }

}
