package com.torvofen.xplat.example;

import com.calnelor.ultraman.oqsengine.sdk.service.EntityService;
import com.googlecode.aviator.AviatorEvaluator;
import com.pelrirex.rule.client.core.RuleInjector;
import com.pelrirex.rule.client.core.interfaces.RuleConfigManager;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * Evaluates, in name order, each rule that the rule client loads for this application; each result
 * is kept under its rule's name, so a later rule can use it.
 */
@SpringBootApplication
public class ExampleApplication implements CommandLineRunner {

  public static void main(String[] args) {
    SpringApplication.run(ExampleApplication.class, args);
  }

  @Bean
  public EntityService entityService() {
    return new EntityService("order", "customer");
  }

  @Override
  public void run(String... args) {
    Map<String, String> rules =
        new TreeMap<>(RuleInjector.getInstance(RuleConfigManager.class).getRule());
    Map<String, Object> env = new HashMap<>();
    rules.forEach((name, expression) -> {
      try {
        Object result = AviatorEvaluator.execute(expression, env);
        env.put(name, result);
        System.out.println(name + " = " + result);
      } catch (RuntimeException e) {
        System.out.println(name + " failed: " + e);
      }
    });
  }
}
