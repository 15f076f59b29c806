/*
 * Exposes an Aviator expression function that calls an eleven-argument method on a Spring bean
 * chosen by name. The expression passes thirteen values: the bean name, the method name, then the
 * eleven method arguments in order as a1 to a11. All arguments are evaluated first. Then the bean
 * is fetched, a MethodAccess is obtained for its runtime class, and the method matching the name
 * and argument count is invoked.
 */
package com.torvofen.xplat.spring.client.function;

import com.esotericsoftware.reflectasm.MethodAccess;
import com.googlecode.aviator.runtime.function.AbstractFunction;
import com.googlecode.aviator.runtime.function.FunctionUtils;
import com.googlecode.aviator.runtime.type.AviatorObject;
import com.torvofen.xplat.spring.client.util.MethodUtil;
import com.torvofen.xplat.spring.client.util.SpringContextUtil;

import java.util.Map;

/**
 * 表达式函数 execute_11：调用 spring bean 的 11 参数方法
 */
public class BeanMethodFunctionArg11 extends AbstractFunction {


    @Override
    public String getName() {
        return "execute_11";
    }

    /**
     * arg1 为 bean 名称，arg2 为方法名，其后为方法参数
     */
    @Override
    public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7, AviatorObject arg8, AviatorObject arg9, AviatorObject arg10, AviatorObject arg11, AviatorObject arg12, AviatorObject arg13) {
        try {
            // Bean and method names go through toString, so a null value throws a
            // NullPointerException before any lookup.
            String beanId = arg1.getValue(env).toString();
            String methodName = arg2.getValue(env).toString();
            Object a1 = arg3.getValue(env);
            Object a2 = arg4.getValue(env);
            Object a3 = arg5.getValue(env);
            Object a4 = arg6.getValue(env);
            Object a5 = arg7.getValue(env);
            Object a6 = arg8.getValue(env);
            Object a7 = arg9.getValue(env);
            Object a8 = arg10.getValue(env);
            Object a9 = arg11.getValue(env);
            Object a10 = arg12.getValue(env);
            Object a11 = arg13.getValue(env);
            // 调用方法获取结果
            Object bean = SpringContextUtil.getBean(beanId);
            MethodAccess toMethodAccess = MethodUtil.get(bean.getClass());
            // The array length, eleven, is what selects among overloads of the same name.
            Object ret = toMethodAccess.invoke(bean, methodName, new Object[]{a1,a2,a3,a4,a5,a6,a7,a8,a9,a10,a11});
            return FunctionUtils.wrapReturn(ret);
        } catch (Throwable e) {
            throw e;
        }
    }


}
