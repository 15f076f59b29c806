package com.torvofen.xplat.spring.client;

import java.util.ArrayList;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Starts an application with the starter on the classpath, and clears the rule.client.* system
 * properties that a start leaves behind.
 */
public final class TestApps {

  public static final String RULES = "rule.client.server.address=file:src/test/resources/rules";

  private TestApps() {
  }

  public static ConfigurableApplicationContext start(Class<?> application, String... properties) {
    return new SpringApplicationBuilder(application).web(WebApplicationType.NONE)
        .properties(properties).run();
  }

  public static void clearSystemProperties() {
    for (Object key : new ArrayList<>(System.getProperties().keySet())) {
      if (key.toString().startsWith("rule.client.")) {
        System.clearProperty(key.toString());
      }
    }
  }
}
