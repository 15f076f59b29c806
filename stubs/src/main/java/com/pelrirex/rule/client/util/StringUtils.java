// Stand-in for the rule client's StringUtils.
package com.pelrirex.rule.client.util;

public final class StringUtils {

  private StringUtils() {
  }

  public static boolean isBlank(String value) {
    return value == null || value.trim().isEmpty();
  }
}
