/*
 * Builds three chained Groovy beans: a Binding that exposes every GroovyFunction bean as a script
 * variable named after its bean, a GroovyShell over that binding, and a GroovyUtil wrapping the
 * shell. Spring supplies each bean to the next through the method parameters. The application
 * context comes from the ApplicationContextAware callback, which Spring calls before it invokes
 * these factory methods. The binding is a snapshot taken when it is built.
 */
package com.torvofen.xplat.spring.client.config;

import com.torvofen.xplat.spring.client.function.groovy.GroovyUtil;
import com.pelrirex.rule.client.core.interfaces.GroovyFunction;

import groovy.lang.Binding;
import groovy.lang.GroovyClassLoader;
import groovy.lang.GroovyShell;

import java.util.Map;

import org.codehaus.groovy.control.CompilerConfiguration;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class GroovyBindingConfig implements ApplicationContextAware {

  private ApplicationContext m_applicationContext;

  /**
   * 生成Binding，绑定所有GroovyFunction类型的bean
   */
  @Bean("groovyBinding")
  public Binding groovyBinding() {
    Binding groovyBinding = new Binding();

    // Keys are bean names, so a bean named "priceFunction" becomes the script variable
    // priceFunction.
    Map<String, GroovyFunction> beanMap = m_applicationContext.getBeansOfType(GroovyFunction.class);
    for (String beanName : beanMap.keySet()) {
      groovyBinding.setVariable(beanName, beanMap.get(beanName));
    }

    return groovyBinding;
  }

  /**
   * 生成GroovyShell
   *
   * @param groovyBinding
   */
  @Bean("groovyShell")
  public GroovyShell groovyShell(Binding groovyBinding) {

    // 创建 groovy 类加载器
    GroovyClassLoader groovyClassLoader = new GroovyClassLoader(this.getClass().getClassLoader());

    // 编译器配置，默认是 CompilerConfiguration.DEFAULT
    CompilerConfiguration compilerConfiguration = new CompilerConfiguration();
    // Script source is decoded as UTF-8 instead of the platform default encoding.
    compilerConfiguration.setSourceEncoding("utf-8");

    // Scripts run by this shell see the GroovyFunction variables and load classes through this
    // config's class loader.
    return new GroovyShell(groovyClassLoader, groovyBinding, compilerConfiguration);
  }

  /**
   * 生成GroovyUtil
   *
   * @param groovyShell
   */
  @Bean("groovyUtil")
  public GroovyUtil groovyUtil(GroovyShell groovyShell) {
    return new GroovyUtil(groovyShell);
  }

  @Override
  public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
    this.m_applicationContext = applicationContext;
  }
}
