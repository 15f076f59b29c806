/*
 * Aviator function getBean that turns its single argument into a bean id string and returns the
 * Spring bean found under that id through SpringContextUtil, wrapped for the script.
 */
package com.torvofen.xplat.spring.client.function;

import com.googlecode.aviator.runtime.function.AbstractFunction;
import com.googlecode.aviator.runtime.function.FunctionUtils;
import com.googlecode.aviator.runtime.type.AviatorObject;
import com.torvofen.xplat.spring.client.util.SpringContextUtil;

import java.util.Map;

public class GetBeanFunction extends AbstractFunction {

  @Override
  public String getName() {
    return "getBean";
  }

  @Override
  public AviatorObject call(final Map<String, Object> env, AviatorObject arg1) {
    String beanId = arg1.getValue(env).toString();
    Object destObject = SpringContextUtil.getBean(beanId);
    return FunctionUtils.wrapReturn(destObject);
  }
}
