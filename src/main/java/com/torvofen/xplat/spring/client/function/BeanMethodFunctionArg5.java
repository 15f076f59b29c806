/*
 * Handles execute_5, which invokes a five-argument method on a Spring bean named by the script.
 * Seven values arrive: bean name, method name and five method arguments, all evaluated against the
 * environment in call order. The method is then run through a MethodAccess for the bean's class,
 * and its result is wrapped as an Aviator object.
 */
package com.torvofen.xplat.spring.client.function;

import com.esotericsoftware.reflectasm.MethodAccess;
import com.googlecode.aviator.runtime.function.AbstractFunction;
import com.googlecode.aviator.runtime.function.FunctionUtils;
import com.googlecode.aviator.runtime.type.AviatorObject;
import com.torvofen.xplat.spring.client.util.MethodUtil;
import com.torvofen.xplat.spring.client.util.SpringContextUtil;

import java.util.Map;

public class BeanMethodFunctionArg5 extends AbstractFunction {

    @Override
    public String getName() {
        return "execute_5";
    }

    /**
     * A call such as execute_5('svc', 'run', v1, v2, v3, v4, v5) maps arg3 to arg7 onto the
     * method's five parameters in that order.
     */
    public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7) {
        try {
            String beanName = arg1.getValue(env).toString();
            String method = arg2.getValue(env).toString();

            Object oarg3 =  arg3.getValue(env);
            Object oarg4 =  arg4.getValue(env);
            Object oarg5 =  arg5.getValue(env);
            Object oarg6 =  arg6.getValue(env);
            Object oarg7 =  arg7.getValue(env);

            // The bean is fetched from the Spring context on each call; this class has no fields
            // and keeps no reference to it.
            Object bean = SpringContextUtil.getBean(beanName);
            MethodAccess toMethodAccess = MethodUtil.get(bean.getClass());

            Object ret = toMethodAccess.invoke(bean, method, new Object[] {oarg3, oarg4, oarg5, oarg6, oarg7});
            return FunctionUtils.wrapReturn(ret);
        } catch (Throwable e) {
            throw e;
        }
    }

}
