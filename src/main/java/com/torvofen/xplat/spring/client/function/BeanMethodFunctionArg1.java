/*
 * Exposes an Aviator expression function that calls a one-argument method on a Spring bean chosen
 * by name at run time. The expression passes the bean name, the method name and one value, as in
 * execute_1('orderService', 'load', id). The method's return value becomes the expression result.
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
 * 表达式函数 execute_1：调用 spring bean 的 1 参数方法
 */
public class BeanMethodFunctionArg1 extends AbstractFunction {


    @Override
    public String getName() {
        // Expressions must use this exact name to reach the function.
        return "execute_1";
    }

    /**
     * arg1 为 bean 名称，arg2 为方法名，其后为方法参数
     */
    @Override
    public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3) {
        try {
            String beanId = arg1.getValue(env).toString();
            String methodName = arg2.getValue(env).toString();
            Object a1 = arg3.getValue(env);
            // 调用方法获取结果
            Object bean = SpringContextUtil.getBean(beanId);
            MethodAccess toMethodAccess = MethodUtil.get(bean.getClass());
            // MethodAccess picks the method by name and by the array's length, here one.
            Object ret = toMethodAccess.invoke(bean, methodName, new Object[]{a1});
            return FunctionUtils.wrapReturn(ret);
        } catch (Throwable e) {
            throw e;
        }
    }


}
