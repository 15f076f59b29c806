/*
 * Registers rule client service beans with Spring, but only when the rule library's RuleService
 * and FunctionService classes are on the classpath. Each bean method also needs the property
 * rule.client.bootStrap.enable to equal the string true. If it is unset or has any other value,
 * none of the four beans is created. The three service beans come from static RuleHelper getters.
 * The fourth is a SpringContextUtil instance, whose static getBean the expression functions use to
 * find beans by name.
 */
package com.torvofen.xplat.spring.client.config;

import com.torvofen.xplat.spring.client.util.SpringContextUtil;
import com.pelrirex.rule.client.api.BPMRuleService;
import com.pelrirex.rule.client.api.FunctionService;
import com.pelrirex.rule.client.api.RuleService;
import com.pelrirex.rule.client.core.RuleHelper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnClass({RuleService.class,FunctionService.class})
@EnableConfigurationProperties({XplatRuleProperties.class})
public class XplatRuleAutoConfiguration {

    private XplatRuleProperties properties;

    // Spring injects the bound rule.client properties, which the @EnableConfigurationProperties
    // above turns into a bean.
    @Autowired
    public XplatRuleAutoConfiguration(XplatRuleProperties properties) {
        this.properties = properties;
    }

    /**
     * 返回规则服务对象
     * @return RuleService
     */
    @Bean
    @ConditionalOnProperty(prefix = "rule.client.bootStrap",name = "enable",havingValue = "true")
    public RuleService getRuleService(){
        // The bean is whatever RuleHelper returns. As a default-scoped Spring bean it is fetched
        // once and then shared.
        return RuleHelper.getRuleService();
    }

    /**
     * 返回表达式函数服务对象
     * @return FunctionService
     */
    @Bean
    @ConditionalOnProperty(prefix = "rule.client.bootStrap",name = "enable",havingValue = "true")
    public FunctionService getFunctionService(){
        return RuleHelper.getFunctionService();
    }

    /**
     * 返回BPM规则服务对象
     * @return BPMRuleService
     */
    @Bean
    @ConditionalOnProperty(prefix = "rule.client.bootStrap",name = "enable",havingValue = "true")
    public BPMRuleService getBPMRuleService(){
        return RuleHelper.getBPMRuleService();
    }

    /**
     * 桥接一下ApplicationContext 让不方便获取的SpringContext情况下能获取到context
     * @return SpringContextUtil
     */
    @Bean
    @ConditionalOnProperty(prefix = "rule.client.bootStrap",name = "enable",havingValue = "true")
    public SpringContextUtil springContextUtil(){
        return new SpringContextUtil();
    }
}
