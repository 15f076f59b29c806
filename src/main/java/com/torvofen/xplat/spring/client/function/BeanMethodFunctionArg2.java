/*
 * Backs the script function execute_2, which calls a two-argument method on a Spring bean. The
 * first script value names the bean and the second names the method. The last two are evaluated in
 * order and passed as the arguments, and the return value is wrapped for the script.
 */
package com.torvofen.xplat.spring.client.function;

import com.esotericsoftware.reflectasm.MethodAccess;
import com.googlecode.aviator.runtime.function.AbstractFunction;
import com.googlecode.aviator.runtime.function.FunctionUtils;
import com.googlecode.aviator.runtime.type.AviatorObject;
import com.torvofen.xplat.spring.client.util.MethodUtil;
import com.torvofen.xplat.spring.client.util.SpringContextUtil;

import java.util.Map;

public class BeanMethodFunctionArg2 extends AbstractFunction {

    @Override
    public String getName() {
        return "execute_2";
    }

    public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4) {
        try {
            String beanName = arg1.getValue(env).toString();
            String method = arg2.getValue(env).toString();

            Object oarg3 =  arg3.getValue(env);
            Object oarg4 =  arg4.getValue(env);

            Object bean = SpringContextUtil.getBean(beanName);
            MethodAccess toMethodAccess = MethodUtil.get(bean.getClass());

            // MethodAccess selects the method by this name that has exactly two parameters.
            Object ret = toMethodAccess.invoke(bean, method, new Object[] {oarg3, oarg4});
            return FunctionUtils.wrapReturn(ret);
        } catch (Throwable e) {
            throw e;
        }
    }

}
