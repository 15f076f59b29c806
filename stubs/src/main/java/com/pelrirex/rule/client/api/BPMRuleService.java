// Stand-in for the rule client's BPMRuleService; the starter only exposes it as a bean.
package com.pelrirex.rule.client.api;

public interface BPMRuleService {
}
