/*
 * Copies a fixed set of rule-client settings from the Spring environment into JVM system
 * properties, then optionally fetches the rule configuration once, then registers the custom
 * Aviator functions. Spring calls initialize once per context before the beans are created, and
 * the steps run in that order. An existing system property always wins over the environment, and
 * empty values are never copied. The eager fetch runs only when rule.client.bootStrap.enable
 * resolves to true. The entity functions fetch their service from Spring only when an expression
 * calls them, so registering them this early needs no beans yet.
 */
package com.torvofen.xplat.spring.client;

import com.google.common.base.Strings;
import com.torvofen.xplat.spring.client.function.BeanMethodFunction;
import com.torvofen.xplat.spring.client.function.BeanMethodFunctionArg1;
import com.torvofen.xplat.spring.client.function.BeanMethodFunctionArg10;
import com.torvofen.xplat.spring.client.function.BeanMethodFunctionArg11;
import com.torvofen.xplat.spring.client.function.BeanMethodFunctionArg12;
import com.torvofen.xplat.spring.client.function.BeanMethodFunctionArg13;
import com.torvofen.xplat.spring.client.function.BeanMethodFunctionArg14;
import com.torvofen.xplat.spring.client.function.BeanMethodFunctionArg15;
import com.torvofen.xplat.spring.client.function.BeanMethodFunctionArg16;
import com.torvofen.xplat.spring.client.function.BeanMethodFunctionArg17;
import com.torvofen.xplat.spring.client.function.BeanMethodFunctionArg18;
import com.torvofen.xplat.spring.client.function.BeanMethodFunctionArg18Plus;
import com.torvofen.xplat.spring.client.function.BeanMethodFunctionArg2;
import com.torvofen.xplat.spring.client.function.BeanMethodFunctionArg3;
import com.torvofen.xplat.spring.client.function.BeanMethodFunctionArg4;
import com.torvofen.xplat.spring.client.function.BeanMethodFunctionArg5;
import com.torvofen.xplat.spring.client.function.BeanMethodFunctionArg6;
import com.torvofen.xplat.spring.client.function.BeanMethodFunctionArg7;
import com.torvofen.xplat.spring.client.function.BeanMethodFunctionArg8;
import com.torvofen.xplat.spring.client.function.BeanMethodFunctionArg9;
import com.torvofen.xplat.spring.client.function.EntityCreateFunction;
import com.torvofen.xplat.spring.client.function.EntityDeleteOneFunction;
import com.torvofen.xplat.spring.client.function.EntityFindByConditionFunction;
import com.torvofen.xplat.spring.client.function.EntityFindOneFunction;
import com.torvofen.xplat.spring.client.function.EntityUpdateByIdFunction;
import com.torvofen.xplat.spring.client.function.GetBeanFunction;
import com.torvofen.xplat.spring.client.function.ImportBeanMethodFunction;
import com.pelrirex.rule.client.core.RuleInjector;
import com.pelrirex.rule.client.core.interfaces.RuleConfigManager;
import com.pelrirex.rule.client.util.AviatorUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.Ordered;
import org.springframework.core.env.ConfigurableEnvironment;

public class RuleApplicationContextInitializer implements
    ApplicationContextInitializer<ConfigurableApplicationContext>, Ordered {

  /**
   * Position among other ordered initializers; under Spring's Ordered contract a lower value is
   * applied earlier.
   */
  public static final int DEFAULT_ORDER = 0;

  private static final Logger logger = LoggerFactory.getLogger(RuleApplicationContextInitializer.class);

  /**
   * Only these keys are copied into system properties; a key missing from this list is never
   * copied, even if the environment defines it.
   */
  private static final String[] SYSTEM_PROPERTIES = {"rule.client.applicationId",
      "rule.client.bootStrap.enable", "rule.client.connectTimeout", "rule.client.functionClass",
      "rule.client.initLongPollingDelay", "rule.client.initRefreshDelay", "rule.client.readTimeout",
      "rule.client.refreshInterval", "rule.client.server.address"};

  /**
   * Starts at DEFAULT_ORDER and can be changed through setOrder.
   */
  private int order = DEFAULT_ORDER;

  public RuleApplicationContextInitializer() {
  }

  @Override
  public void initialize(ConfigurableApplicationContext context) {
    ConfigurableEnvironment environment = context.getEnvironment();

    // Runs first, so the copied values are already system properties when RuleInjector is asked
    // for the manager below.
    initializeSystemProperty(environment);

    // Missing or unset, the flag defaults to false and the eager fetch is skipped; Spring converts
    // text such as "true" to Boolean.
    if (environment.getProperty("rule.client.bootStrap.enable", Boolean.class, false)) {
      final RuleConfigManager ruleConfigManager = RuleInjector.getInstance(RuleConfigManager.class);
      // The returned rule is discarded; the call is made only to load the configuration during
      // startup.
      ruleConfigManager.getRule();
    }

    // 加载自定义函数
    loadCustomFunction();
  }

  @SuppressWarnings("unchecked")
  void initializeSystemProperty(ConfigurableEnvironment environment) {

    // Each key is handled on its own; a skipped key does not stop the rest.
    for (String propertyName : SYSTEM_PROPERTIES) {
      fillSystemPropertyFromEnvironment(environment, propertyName);
    }

  }

  /**
   * 加载自定义函数
   */
  @SuppressWarnings("unchecked")
  private void loadCustomFunction() {

    // Each instance is added under the name its getName returns, which is how expressions call it.
    AviatorUtil.addFunction(new GetBeanFunction());
    AviatorUtil.addFunction(new ImportBeanMethodFunction());
    AviatorUtil.addFunction(new BeanMethodFunction());
    AviatorUtil.addFunction(new BeanMethodFunctionArg1());
    AviatorUtil.addFunction(new BeanMethodFunctionArg2());
    AviatorUtil.addFunction(new BeanMethodFunctionArg3());
    AviatorUtil.addFunction(new BeanMethodFunctionArg4());
    AviatorUtil.addFunction(new BeanMethodFunctionArg5());
    AviatorUtil.addFunction(new BeanMethodFunctionArg6());
    AviatorUtil.addFunction(new BeanMethodFunctionArg7());
    AviatorUtil.addFunction(new BeanMethodFunctionArg8());
    AviatorUtil.addFunction(new BeanMethodFunctionArg9());
    AviatorUtil.addFunction(new BeanMethodFunctionArg10());
    AviatorUtil.addFunction(new BeanMethodFunctionArg11());
    AviatorUtil.addFunction(new BeanMethodFunctionArg12());
    AviatorUtil.addFunction(new BeanMethodFunctionArg13());
    AviatorUtil.addFunction(new BeanMethodFunctionArg14());
    AviatorUtil.addFunction(new BeanMethodFunctionArg15());
    AviatorUtil.addFunction(new BeanMethodFunctionArg16());
    AviatorUtil.addFunction(new BeanMethodFunctionArg17());
    AviatorUtil.addFunction(new BeanMethodFunctionArg18());
    AviatorUtil.addFunction(new BeanMethodFunctionArg18Plus());
    // These five go in under the names create, deleteOne, findByCondition, findOne and updateById.
    AviatorUtil.addFunction(new EntityCreateFunction());
    AviatorUtil.addFunction(new EntityDeleteOneFunction());
    AviatorUtil.addFunction(new EntityFindByConditionFunction());

    AviatorUtil.addFunction(new EntityFindOneFunction());
    AviatorUtil.addFunction(new EntityUpdateByIdFunction());
  }

  @SuppressWarnings({"unchecked"})
  private void fillSystemPropertyFromEnvironment(ConfigurableEnvironment environment,
      String propertyName) {
    // A value already set, for example by -Drule.client.readTimeout=5000, is kept even if the
    // environment says 3000.
    if (System.getProperty(propertyName) != null) {
      return;
    }

    String propertyValue = environment.getProperty(propertyName);

    // Null and "" are skipped, but whitespace such as " " is not empty and is copied.
    if (Strings.isNullOrEmpty(propertyValue)) {
      return;
    }

    // 设置系统变量
    System.setProperty(propertyName, propertyValue);

  }

  public int getOrder() {
    return order;
  }

  /**
   * Changes the order reported by getOrder; it takes effect only if set before Spring sorts the
   * initializers.
   */
  public void setOrder(int order) {
    this.order = order;
  }

}
