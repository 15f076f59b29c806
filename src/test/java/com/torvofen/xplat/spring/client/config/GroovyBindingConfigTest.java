/*
 * Starts one context for the whole class and checks three things. EnableRuleClient must register
 * exactly one RuleConfigManager. A GroovyFunction bean must be bound into the groovyBinding bean
 * under its bean name and be callable from scripts run by the groovyShell bean. The groovyUtil
 * bean must compile good source and reject bad source. All tests share the context, so none may
 * change it; it is closed and the rule.client.* system properties cleared once after the last
 * test.
 */
package com.torvofen.xplat.spring.client.config;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.pelrirex.rule.client.core.interfaces.GroovyFunction;
import com.pelrirex.rule.client.core.interfaces.RuleConfigManager;
import com.torvofen.xplat.spring.client.TestApps;
import com.torvofen.xplat.spring.client.annotation.EnableRuleClient;
import com.torvofen.xplat.spring.client.function.groovy.GroovyUtil;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.groovy.control.CompilationFailedException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * An application annotated with EnableRuleClient, with a GroovyFunction bean of its own.
 */
class GroovyBindingConfigTest {

  static class Recorder implements GroovyFunction {

    /**
     * Each call appends the bean name, the method name, then every parameter, so a whole call can
     * be checked with one containsExactly.
     */
    final List<Object> calls = new ArrayList<>();

    @Override
    public void execute(String beanName, String methodName, Object... params) {
      calls.add(beanName);
      calls.add(methodName);
      calls.addAll(Arrays.asList(params));
    }
  }

  @Configuration
  @EnableAutoConfiguration
  @EnableRuleClient
  static class App {

    @Bean
    Recorder recorder() {
      return new Recorder();
    }
  }

  private static ConfigurableApplicationContext context;

  @BeforeAll
  static void start() {
    context = TestApps.start(App.class);
  }

  @AfterAll
  static void stop() {
    context.close();
    TestApps.clearSystemProperties();
  }

  @Test
  void enableRuleClientRegistersTheRuleConfigManager() {
    assertThat(context.getBeanNamesForType(RuleConfigManager.class)).hasSize(1);
  }

  @Test
  void groovyFunctionBeansAreBoundAndCallableFromScripts() {
    Recorder recorder = context.getBean(Recorder.class);
    // The variable takes the bean's name, recorder, from its factory method, and must hold the
    // bean itself, not a copy.
    assertThat(context.getBean("groovyBinding", Binding.class).getVariable("recorder"))
        .isSameAs(recorder);
    // The script finds recorder through the binding; the Groovy literal 1 is an Integer, so the
    // recorded call is compared with Integer 1.
    context.getBean("groovyShell", GroovyShell.class).evaluate("recorder.execute('b', 'm', 1)");
    assertThat(recorder.calls).containsExactly("b", "m", 1);
  }

  @Test
  void groovyUtilCompilesGoodSourceAndRejectsASyntaxError() {
    GroovyUtil groovyUtil = context.getBean("groovyUtil", GroovyUtil.class);
    // Only compilation is checked: valid source must run without error, and the unclosed
    // parenthesis below must throw CompilationFailedException.
    groovyUtil.execute("def x = 1 + 2", "unused");
    assertThatThrownBy(() -> groovyUtil.execute("def x = (1 +", "unused"))
        .isInstanceOf(CompilationFailedException.class);
  }
}
