/*
 * Starts a fresh Spring Boot context in each test through TestApps and checks the result. One test
 * checks that rule.client.* application properties turn up as JVM system properties, with preset
 * values kept and empty values skipped. Another checks that the bootstrap flag fetches the rules
 * and exposes the rule client's three services and the context as beans. A third checks that a
 * fetch that cannot be read fails the start, and the last that without the flag none of these
 * beans exist. System properties outlive each context, so they are cleared after every test.
 */
package com.torvofen.xplat.spring.client;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.pelrirex.rule.client.api.BPMRuleService;
import com.pelrirex.rule.client.api.FunctionService;
import com.pelrirex.rule.client.api.RuleService;
import com.pelrirex.rule.client.core.RuleHelper;
import com.torvofen.xplat.spring.client.config.XplatRuleProperties;
import com.torvofen.xplat.spring.client.util.SpringContextUtil;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;

class RuleApplicationContextInitializerTest {

  /**
   * A bare auto-configured application, so whatever the tests see comes from the starter's
   * auto-configuration and the properties handed to TestApps.start.
   */
  @Configuration
  @EnableAutoConfiguration
  static class App {
  }

  @AfterEach
  void clear() {
    // System properties live for the whole JVM, so without this the preset readTimeout and every
    // key a start copied would still be set in the next test, and a test expecting a key to be
    // absent or differently valued could fail.
    TestApps.clearSystemProperties();
  }

  @Test
  void copiesTheListedKeysKeepingPresetAndSkippingEmptyOnes() {
    // Set before the start so the key already exists when the properties are copied; the test then
    // expects 999 to survive although the application passes readTimeout=200.
    System.setProperty("rule.client.readTimeout", "999");
    try (ConfigurableApplicationContext context = TestApps.start(App.class, TestApps.RULES,
        "rule.client.applicationId=test-app", "rule.client.bootStrap.enable=true",
        "rule.client.connectTimeout=100", "rule.client.functionClass=",
        "rule.client.initLongPollingDelay=2", "rule.client.initRefreshDelay=3",
        "rule.client.readTimeout=200", "rule.client.refreshInterval=4")) {
      // TestApps.RULES is passed only as an application property, so finding it here shows it was
      // copied into the system properties.
      assertThat(System.getProperty("rule.client.server.address"))
          .isEqualTo("file:src/test/resources/rules");
      assertThat(System.getProperty("rule.client.applicationId")).isEqualTo("test-app");
      assertThat(System.getProperty("rule.client.bootStrap.enable")).isEqualTo("true");
      assertThat(System.getProperty("rule.client.connectTimeout")).isEqualTo("100");
      assertThat(System.getProperty("rule.client.initLongPollingDelay")).isEqualTo("2");
      assertThat(System.getProperty("rule.client.initRefreshDelay")).isEqualTo("3");
      assertThat(System.getProperty("rule.client.refreshInterval")).isEqualTo("4");
      assertThat(System.getProperty("rule.client.readTimeout")).isEqualTo("999");
      // functionClass is passed with an empty value, and the test expects no system property to be
      // made from it.
      assertThat(System.getProperty("rule.client.functionClass")).isNull();
    }
  }

  @Test
  void bootstrapFetchesRulesAndExposesTheClientsServices() {
    try (ConfigurableApplicationContext context = TestApps.start(App.class, TestApps.RULES,
        "rule.client.applicationId=test-app", "rule.client.bootStrap.enable=true",
        "rule.client.connectTimeout=100")) {
      // isSameAs, not equality: each bean must be the very instance RuleHelper hands out.
      assertThat(context.getBean(RuleService.class)).isSameAs(RuleHelper.getRuleService());
      assertThat(context.getBean(FunctionService.class)).isSameAs(RuleHelper.getFunctionService());
      assertThat(context.getBean(BPMRuleService.class)).isSameAs(RuleHelper.getBPMRuleService());
      // The starter is expected to hand the running context to SpringContextUtil, so code outside
      // Spring can reach the beans.
      assertThat(SpringContextUtil.getApplicationContext()).isSameAs(context);
      XplatRuleProperties properties = context.getBean(XplatRuleProperties.class);
      assertThat(properties.getApplicationId()).isEqualTo("test-app");
      assertThat(properties.getBootStrap().isEnable()).isTrue();
      assertThat(properties.getConnectTimeout()).isEqualTo(100);
    }
  }

  @Test
  void bootstrapFailsTheStartWhenTheRulesCannotBeRead() {
    // The test expects the rules for missing-app to be unreadable and the whole start to throw,
    // with that application id in the message.
    assertThatThrownBy(() -> TestApps.start(App.class, TestApps.RULES,
        "rule.client.applicationId=missing-app", "rule.client.bootStrap.enable=true"))
        .hasMessageContaining("missing-app");
  }

  @Test
  void withoutTheFlagNothingIsFetchedAndNoServiceBeanExists() {
    // No server address is set, so a fetch would fail the start.
    try (ConfigurableApplicationContext context = TestApps.start(App.class,
        "rule.client.applicationId=test-app")) {
      // getBeanNamesForType returns an empty array rather than throwing when no bean of the type
      // exists, so absence can be asserted directly.
      assertThat(context.getBeanNamesForType(RuleService.class)).isEmpty();
      assertThat(context.getBeanNamesForType(FunctionService.class)).isEmpty();
      assertThat(context.getBeanNamesForType(BPMRuleService.class)).isEmpty();
      assertThat(context.getBeanNamesForType(SpringContextUtil.class)).isEmpty();
    }
  }
}
