// Stand-in for the rule client's RuleService; the starter only exposes it as a bean.
package com.pelrirex.rule.client.api;

public interface RuleService {
}
