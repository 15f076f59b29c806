// Stand-in for the entity engine SDK's ConditionQueryRequest: field = value conditions.
package com.calnelor.ultraman.oqsengine.sdk.vo.dto;

import java.util.Map;

public class ConditionQueryRequest {

  private final Map<String, Object> conditions;

  public ConditionQueryRequest(Map<String, Object> conditions) {
    this.conditions = conditions;
  }

  public Map<String, Object> getConditions() {
    return conditions;
  }
}
