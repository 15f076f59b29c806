/*
 * Aviator function importBeanMethod that fetches a Spring bean by id, registers the instance
 * methods of the bean's runtime class with AviatorEvaluator under the bean id as namespace, and
 * returns the bean.
 */
package com.torvofen.xplat.spring.client.function;

import com.googlecode.aviator.AviatorEvaluator;
import com.googlecode.aviator.runtime.function.AbstractFunction;
import com.googlecode.aviator.runtime.function.FunctionUtils;
import com.googlecode.aviator.runtime.type.AviatorObject;
import com.torvofen.xplat.spring.client.util.SpringContextUtil;

import java.util.Map;

public class ImportBeanMethodFunction extends AbstractFunction {

  @Override
  public String getName() {
    return "importBeanMethod";
  }

  @Override
  public AviatorObject call(final Map<String, Object> env, AviatorObject arg1) {
    try {
      String beanId = arg1.getValue(env).toString();
      Object destObject = SpringContextUtil.getBean(beanId);
      AviatorEvaluator.addInstanceFunctions(beanId, destObject.getClass());
      return FunctionUtils.wrapReturn(destObject);
    } catch (IllegalAccessException | NoSuchMethodException e) {
      // Reflection failures during registration are checked exceptions, so they are rethrown as
      // IllegalStateException with the cause kept.
      throw new IllegalStateException(e);
    }catch (Throwable t){
      throw t;
    }
  }
}
