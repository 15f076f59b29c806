// Stand-in for the rule client's RuleInjector: one shared instance of each class, made on first
// use.
package com.pelrirex.rule.client.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RuleInjector {

  private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

  private RuleInjector() {
  }

  public static <T> T getInstance(Class<T> type) {
    return type.cast(INSTANCES.computeIfAbsent(type, RuleInjector::create));
  }

  private static Object create(Class<?> type) {
    try {
      return type.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + type.getName(), e);
    }
  }
}
