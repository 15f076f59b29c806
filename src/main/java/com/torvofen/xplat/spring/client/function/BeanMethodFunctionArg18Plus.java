/*
 * Calls a Spring bean method that takes eighteen or more arguments from an Aviator script. The
 * twenty named parameters carry the bean name, the method name and the first eighteen method
 * arguments, and anything past them arrives in the args array. All values are evaluated against
 * env, the extra ones are appended after the fixed eighteen, and the combined array is passed to
 * the bean's method through MethodAccess, with the result wrapped for the script.
 */
package com.torvofen.xplat.spring.client.function;

import com.esotericsoftware.reflectasm.MethodAccess;
import com.google.common.collect.ObjectArrays;
import com.googlecode.aviator.runtime.function.AbstractFunction;
import com.googlecode.aviator.runtime.function.FunctionUtils;
import com.googlecode.aviator.runtime.type.AviatorObject;
import com.torvofen.xplat.spring.client.util.MethodUtil;
import com.torvofen.xplat.spring.client.util.SpringContextUtil;

import java.util.Map;

public class BeanMethodFunctionArg18Plus extends AbstractFunction {

    @Override
    public String getName() {
        return "execute_18plus";
    }

    /**
     * A call with 23 script arguments gives 18 fixed values plus an args array of length 3, so the
     * bean method is invoked with 21 arguments.
     */
    public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7, AviatorObject arg8, AviatorObject arg9, AviatorObject arg10, AviatorObject arg11, AviatorObject arg12, AviatorObject arg13, AviatorObject arg14, AviatorObject arg15, AviatorObject arg16, AviatorObject arg17, AviatorObject arg18, AviatorObject arg19, AviatorObject arg20, AviatorObject... args) {
        try {
            String beanName = arg1.getValue(env).toString();
            String method = arg2.getValue(env).toString();

            Object oarg3 = arg3.getValue(env);
            Object oarg4 = arg4.getValue(env);
            Object oarg5 = arg5.getValue(env);
            Object oarg6 = arg6.getValue(env);
            Object oarg7 = arg7.getValue(env);
            Object oarg8 = arg8.getValue(env);
            Object oarg9 = arg9.getValue(env);
            Object oarg10 = arg10.getValue(env);
            Object oarg11 = arg11.getValue(env);
            Object oarg12 = arg12.getValue(env);
            Object oarg13 = arg13.getValue(env);
            Object oarg14 = arg14.getValue(env);
            Object oarg15 = arg15.getValue(env);
            Object oarg16 = arg16.getValue(env);
            Object oarg17 = arg17.getValue(env);
            Object oarg18 = arg18.getValue(env);
            Object oarg19 = arg19.getValue(env);
            Object oarg20 = arg20.getValue(env);

            // The extra arguments are unwrapped to their values like the fixed ones, in call order.
            Object[] argValues = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                argValues[i] = args[i].getValue(env);
            }

            Object bean = SpringContextUtil.getBean(beanName);
            MethodAccess toMethodAccess = MethodUtil.get(bean.getClass());
            // concat builds a new Object array holding the eighteen fixed values first and then
            // argValues; when args is empty, the result holds just the eighteen.
            Object[] params = ObjectArrays.concat(new Object[]{oarg3, oarg4, oarg5, oarg6, oarg7, oarg8, oarg9, oarg10, oarg11, oarg12, oarg13, oarg14, oarg15, oarg16, oarg17, oarg18, oarg19, oarg20}, argValues, Object.class);

            // The method is resolved by name and by the full array length, so the number of extra
            // script arguments decides which overload runs.
            Object ret = toMethodAccess.invoke(bean, method, params);
            return FunctionUtils.wrapReturn(ret);
        } catch (Throwable e) {
            throw e;
        }
    }

}
