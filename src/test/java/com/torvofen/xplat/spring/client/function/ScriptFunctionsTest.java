/*
 * Starts one context with the bootstrap flag and the test rules address. The tests then call the
 * script functions through Aviator's global evaluator and compare what they return. ArgsBean
 * echoes its arguments as a list, so each call shows whether the values reach a bean method
 * complete and in order. The in-memory EntityService stub backs the entity functions. The
 * functions are global to AviatorEvaluator, so plain calls need no environment; values such as an
 * entity id are passed in an env map. The context is shared by all tests and closed once at the
 * end.
 */
package com.torvofen.xplat.spring.client.function;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.calnelor.ultraman.oqsengine.sdk.service.EntityService;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;
import com.googlecode.aviator.AviatorEvaluator;
import com.torvofen.xplat.spring.client.TestApps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The script functions that the starter registers, called through AviatorEvaluator.
 */
class ScriptFunctionsTest {

  /**
   * join has overloads for 0 to 18 arguments and for 21, the counts the tests call with; each
   * returns its arguments as a fixed-size list, which equals any list holding the same elements in
   * the same order.
   */
  public static class ArgsBean {

    public List<Object> join() {
      return Arrays.asList();
    }

    public List<Object> join(Object a1) {
      return Arrays.asList(a1);
    }

    public List<Object> join(Object a1, Object a2) {
      return Arrays.asList(a1, a2);
    }

    public List<Object> join(Object a1, Object a2, Object a3) {
      return Arrays.asList(a1, a2, a3);
    }

    public List<Object> join(Object a1, Object a2, Object a3, Object a4) {
      return Arrays.asList(a1, a2, a3, a4);
    }

    public List<Object> join(Object a1, Object a2, Object a3, Object a4, Object a5) {
      return Arrays.asList(a1, a2, a3, a4, a5);
    }

    public List<Object> join(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) {
      return Arrays.asList(a1, a2, a3, a4, a5, a6);
    }

    public List<Object> join(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6,
        Object a7) {
      return Arrays.asList(a1, a2, a3, a4, a5, a6, a7);
    }

    public List<Object> join(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6,
        Object a7, Object a8) {
      return Arrays.asList(a1, a2, a3, a4, a5, a6, a7, a8);
    }

    public List<Object> join(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6,
        Object a7, Object a8, Object a9) {
      return Arrays.asList(a1, a2, a3, a4, a5, a6, a7, a8, a9);
    }

    public List<Object> join(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6,
        Object a7, Object a8, Object a9, Object a10) {
      return Arrays.asList(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10);
    }

    public List<Object> join(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6,
        Object a7, Object a8, Object a9, Object a10, Object a11) {
      return Arrays.asList(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11);
    }

    public List<Object> join(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6,
        Object a7, Object a8, Object a9, Object a10, Object a11, Object a12) {
      return Arrays.asList(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12);
    }

    public List<Object> join(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6,
        Object a7, Object a8, Object a9, Object a10, Object a11, Object a12, Object a13) {
      return Arrays.asList(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13);
    }

    public List<Object> join(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6,
        Object a7, Object a8, Object a9, Object a10, Object a11, Object a12, Object a13,
        Object a14) {
      return Arrays.asList(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14);
    }

    public List<Object> join(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6,
        Object a7, Object a8, Object a9, Object a10, Object a11, Object a12, Object a13,
        Object a14, Object a15) {
      return Arrays.asList(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15);
    }

    public List<Object> join(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6,
        Object a7, Object a8, Object a9, Object a10, Object a11, Object a12, Object a13,
        Object a14, Object a15, Object a16) {
      return Arrays.asList(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16);
    }

    public List<Object> join(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6,
        Object a7, Object a8, Object a9, Object a10, Object a11, Object a12, Object a13,
        Object a14, Object a15, Object a16, Object a17) {
      return Arrays.asList(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16,
          a17);
    }

    public List<Object> join(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6,
        Object a7, Object a8, Object a9, Object a10, Object a11, Object a12, Object a13,
        Object a14, Object a15, Object a16, Object a17, Object a18) {
      return Arrays.asList(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16,
          a17, a18);
    }

    /**
     * The one overload above 18 arguments, reached by the 21-value calls through execute and
     * execute_18plus.
     */
    public List<Object> join(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6,
        Object a7, Object a8, Object a9, Object a10, Object a11, Object a12, Object a13,
        Object a14, Object a15, Object a16, Object a17, Object a18, Object a19, Object a20,
        Object a21) {
      return Arrays.asList(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16,
          a17, a18, a19, a20, a21);
    }
  }

  @Configuration
  @EnableAutoConfiguration
  static class App {

    /**
     * Registered under the name argsBean, the name the scripts pass to execute and getBean.
     */
    @Bean
    ArgsBean argsBean() {
      return new ArgsBean();
    }

    @Bean
    EntityService entityService() {
      // The stub knows only the order entity class, so the scripts use 'order'; loadByCode gives
      // an empty Optional for any other code.
      return new EntityService("order");
    }
  }

  private static ConfigurableApplicationContext context;

  @BeforeAll
  static void start() {
    // The rules for test-app are read from the test rules address while the context starts,
    // because the bootstrap flag is on.
    context = TestApps.start(App.class, TestApps.RULES, "rule.client.applicationId=test-app",
        "rule.client.bootStrap.enable=true");
  }

  @AfterAll
  static void stop() {
    context.close();
    // Clears the rule.client.* system properties the start copied, so later test classes in the
    // same JVM do not inherit them.
    TestApps.clearSystemProperties();
  }

  private static Object run(String expression) {
    // No env map is given, so the expression sees only literals and globally registered functions.
    return AviatorEvaluator.execute(expression);
  }

  /** The numbers 1 to n as script text and as the values a method receives. */
  private static String numbers(int n, List<Object> values) {
    StringBuilder text = new StringBuilder();
    // The counter is a long so each value is a Long, the type Aviator gives an integer literal;
    // with int the lists would not be equal. For n = 3 the text is ", 1, 2, 3" and values becomes
    // [1, 2, 3].
    for (long i = 1; i <= n; i++) {
      text.append(", ").append(i);
      values.add(i);
    }
    return text.toString();
  }

  @Test
  void executeCallsABeanMethodWithTheScriptValuesInOrder() {
    // With nothing after the method name, the zero-argument join runs and returns an empty list.
    assertThat(run("execute('argsBean', 'join')")).isEqualTo(Collections.emptyList());
    assertThat(run("execute('argsBean', 'join', 'x')")).isEqualTo(Collections.singletonList("x"));
    List<Object> values = new ArrayList<>();
    // The 21 numbers are appended after 'join', so this reaches the 21-argument overload and must
    // return them in order.
    assertThat(run("execute('argsBean', 'join'" + numbers(21, values) + ")")).isEqualTo(values);
  }

  @Test
  void eachExecuteNPassesItsValuesInOrder() {
    // Each execute_n takes exactly n values after the bean and method names; for n = 2 the
    // expression is execute_2('argsBean', 'join', 1, 2) and must return [1, 2].
    for (int n = 1; n <= 18; n++) {
      List<Object> values = new ArrayList<>();
      String expression = "execute_" + n + "('argsBean', 'join'" + numbers(n, values) + ")";
      assertThat(run(expression)).as(expression).isEqualTo(values);
    }
    List<Object> values = new ArrayList<>();
    // execute_18plus is called with 21 values, so it reaches the 21-argument overload.
    assertThat(run("execute_18plus('argsBean', 'join'" + numbers(21, values) + ")"))
        .isEqualTo(values);
  }

  @Test
  void getBeanAndImportBeanMethodReachTheBean() {
    // Both calls must return the very bean held by the context, checked by identity.
    assertThat(run("getBean('argsBean')")).isSameAs(context.getBean(ArgsBean.class));
    assertThat(run("importBeanMethod('argsBean')")).isSameAs(context.getBean(ArgsBean.class));
    // Follows importBeanMethod('argsBean'); the expected [x, y] shows the first argument is the
    // object join runs on, and only the two strings reach join, through its two-argument overload.
    assertThat(run("argsBean.join(getBean('argsBean'), 'x', 'y')"))
        .isEqualTo(Arrays.asList("x", "y"));
  }

  @Test
  void entityFunctionsCreateFindUpdateAndDelete() {
    // The new entity's id is the script's result; env then carries it into the later expressions,
    // and byName holds the name = pen condition the query matches on.
    Object id = run("create('order', seq.map('name', 'pen', 'qty', 1))");
    Map<String, Object> env = new HashMap<>();
    env.put("id", id);
    env.put("byName", new ConditionQueryRequest(Collections.singletonMap("name", "pen")));

    Map<String, Object> found =
        (Map<String, Object>) AviatorEvaluator.execute("findOne('order', id)", env);
    // qty was written as the script literal 1, so it comes back as Long 1, and findOne adds the id
    // to the stored fields.
    assertThat(found).containsEntry("name", "pen").containsEntry("qty", 1L).containsEntry("id", id);
    // The update returns 1 for the one entity it changed, as a long; the query below still finds
    // name pen with qty 2, so fields not named in the update are kept.
    assertThat(AviatorEvaluator.execute("updateById('order', id, seq.map('qty', 2))", env))
        .isEqualTo(1L);
    List<Map<String, Object>> byName = (List<Map<String, Object>>) AviatorEvaluator
        .execute("findByCondition('order', byName)", env);
    // singleElement requires exactly one entity to match name = pen.
    assertThat(byName).singleElement().satisfies(e -> assertThat(e).containsEntry("qty", 2L));
    assertThat(AviatorEvaluator.execute("deleteOne('order', id)", env)).isEqualTo(1L);
    // Once the delete has returned 1, findOne for the same id gives null rather than throwing.
    assertThat(AviatorEvaluator.execute("findOne('order', id)", env)).isNull();
  }

  @Test
  void entityFunctionsRejectBadArguments() {
    // A code made only of a space counts as empty, as the exact message check shows.
    assertThatThrownBy(() -> run("create(' ', seq.map('name', 'pen'))"))
        .isInstanceOf(IllegalArgumentException.class).hasMessage("Object code can not be empty!");
    // The second argument to create must be a Map; a plain string is refused with a message that
    // says so.
    assertThatThrownBy(() -> run("create('order', 'pen')"))
        .isInstanceOf(IllegalArgumentException.class).hasMessageContaining("instance of Map");
    // A plain map is refused; findByCondition needs a ConditionQueryRequest, such as byName in the
    // test above.
    assertThatThrownBy(() -> run("findByCondition('order', seq.map('name', 'pen'))"))
        .isInstanceOf(IllegalArgumentException.class)
        .hasMessageContaining("ConditionQueryRequest");
    // The id argument is parsed as a number, so a non-numeric string fails with
    // NumberFormatException.
    assertThatThrownBy(() -> run("findOne('order', 'one')"))
        .isInstanceOf(NumberFormatException.class);
  }
}
