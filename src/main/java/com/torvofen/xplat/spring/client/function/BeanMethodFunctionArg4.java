/*
 * Maps the script function execute_4 onto a four-argument method of a Spring bean. Its six values
 * are the bean name, the method name and four method arguments. Each is evaluated against env, the
 * bean is taken from the Spring context, and reflectasm's MethodAccess invokes the named method
 * with the four values, wrapping the result for the script.
 */
package com.torvofen.xplat.spring.client.function;

import com.esotericsoftware.reflectasm.MethodAccess;
import com.googlecode.aviator.runtime.function.AbstractFunction;
import com.googlecode.aviator.runtime.function.FunctionUtils;
import com.googlecode.aviator.runtime.type.AviatorObject;
import com.torvofen.xplat.spring.client.util.MethodUtil;
import com.torvofen.xplat.spring.client.util.SpringContextUtil;

import java.util.Map;

public class BeanMethodFunctionArg4 extends AbstractFunction {

    @Override
    public String getName() {
        return "execute_4";
    }

    public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6) {
        try {
            String beanName = arg1.getValue(env).toString();
            String method = arg2.getValue(env).toString();

            Object oarg3 =  arg3.getValue(env);
            Object oarg4 =  arg4.getValue(env);
            Object oarg5 =  arg5.getValue(env);
            Object oarg6 =  arg6.getValue(env);

            Object bean = SpringContextUtil.getBean(beanName);
            MethodAccess toMethodAccess = MethodUtil.get(bean.getClass());

            // For execute_4('a', 'f', 1, 2, 3, 4), the array is {1, 2, 3, 4} and f is looked up
            // with four parameters.
            Object ret = toMethodAccess.invoke(bean, method, new Object[] {oarg3, oarg4, oarg5, oarg6});
            return FunctionUtils.wrapReturn(ret);
        } catch (Throwable e) {
            throw e;
        }
    }

}
