// Stand-in for the rule client's GroovyFunction interface.
package com.pelrirex.rule.client.core.interfaces;

public interface GroovyFunction {

  void execute(String beanName, String methodName, Object... params);
}
