/*
 * Exposes an Aviator function that looks up a Spring bean by id and calls one of its methods by
 * name with nine script-supplied arguments. On each call it resolves the bean through
 * SpringContextUtil, gets a reflectasm MethodAccess for the bean's runtime class from MethodUtil,
 * and returns the wrapped result.
 */
package com.torvofen.xplat.spring.client.function;

import com.esotericsoftware.reflectasm.MethodAccess;
import com.googlecode.aviator.runtime.function.AbstractFunction;
import com.googlecode.aviator.runtime.function.FunctionUtils;
import com.googlecode.aviator.runtime.type.AviatorObject;
import com.torvofen.xplat.spring.client.util.MethodUtil;
import com.torvofen.xplat.spring.client.util.SpringContextUtil;

import java.util.Map;

public class BeanMethodFunctionArg9 extends AbstractFunction {

  @Override
  public String getName() {
    // Scripts call it as execute_9(beanId, methodName, p1 to p9), which is eleven arguments in
    // all.
    return "execute_9";
  }

  @Override
  public AviatorObject call(final Map<String, Object> env, AviatorObject arg1, final AviatorObject arg2,
                            final AviatorObject arg3, final AviatorObject arg4, final AviatorObject arg5,
                            final AviatorObject arg6,final AviatorObject arg7,
                            final AviatorObject arg8,final AviatorObject arg9, final AviatorObject arg10,
                            final AviatorObject arg11) {
    try {
      // The first two values are turned into strings, so a null bean id or method name fails here
      // before any lookup.
      String beanId = arg1.getValue(env).toString();
      String methodName = arg2.getValue(env).toString();
      Object p1 = arg3.getValue(env);
      Object p2 = arg4.getValue(env);
      Object p3 = arg5.getValue(env);
      Object p4 = arg6.getValue(env);
      Object p5 = arg7.getValue(env);
      Object p6 = arg8.getValue(env);
      Object p7 = arg9.getValue(env);
      Object p8 = arg10.getValue(env);
      Object p9 = arg11.getValue(env);
      Object destObject = SpringContextUtil.getBean(beanId);
      final MethodAccess methodAccess = MethodUtil.get(destObject.getClass());
      // MethodAccess picks the method by name and argument count, and the nine values are passed
      // in order.
      final Object ret = methodAccess.invoke(destObject, methodName, new Object[]{p1, p2, p3, p4, p5, p6, p7, p8, p9});
      return FunctionUtils.wrapReturn(ret);
    }catch (Throwable t){
      throw t;
    }
  }
}
