// Stand-in for the rule client's AviatorUtil: adds functions to Aviator's global evaluator.
package com.pelrirex.rule.client.util;

import com.googlecode.aviator.AviatorEvaluator;
import com.googlecode.aviator.runtime.type.AviatorFunction;

public final class AviatorUtil {

  private AviatorUtil() {
  }

  public static void addFunction(AviatorFunction function) {
    AviatorEvaluator.addFunction(function);
  }
}
