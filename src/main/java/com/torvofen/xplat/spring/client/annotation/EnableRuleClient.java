package com.torvofen.xplat.spring.client.annotation;

import com.torvofen.xplat.spring.client.selectors.RuleConfigSelector;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Type-level marker kept at runtime so it can be read by reflection. It imports
 * RuleConfigSelector, so the annotated application gets a RuleConfigManager bean.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
@Import(RuleConfigSelector.class)
public @interface EnableRuleClient {
}
