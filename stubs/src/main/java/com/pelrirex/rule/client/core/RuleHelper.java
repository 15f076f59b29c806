// Stand-in for the rule client's RuleHelper: hands out the client's one instance of each service.
package com.pelrirex.rule.client.core;

import com.pelrirex.rule.client.api.BPMRuleService;
import com.pelrirex.rule.client.api.FunctionService;
import com.pelrirex.rule.client.api.RuleService;

public final class RuleHelper {

  private static final RuleService RULE_SERVICE = new RuleService() {};
  private static final FunctionService FUNCTION_SERVICE = new FunctionService() {};
  private static final BPMRuleService BPM_RULE_SERVICE = new BPMRuleService() {};

  private RuleHelper() {
  }

  public static RuleService getRuleService() {
    return RULE_SERVICE;
  }

  public static FunctionService getFunctionService() {
    return FUNCTION_SERVICE;
  }

  public static BPMRuleService getBPMRuleService() {
    return BPM_RULE_SERVICE;
  }
}
