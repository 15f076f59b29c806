/*
 * Spring ImportSelector that makes the context import RuleConfigManager by class name, whatever
 * annotations the importing class carries.
 */
package com.torvofen.xplat.spring.client.selectors;

import com.pelrirex.rule.client.core.interfaces.RuleConfigManager;

import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.type.AnnotationMetadata;

public class RuleConfigSelector implements ImportSelector {

  /**
   * Every call returns this same one-entry array.
   */
  private static final String[] importBeanNames = new String[]{RuleConfigManager.class.getName()};

  @Override
  public String[] selectImports(AnnotationMetadata importingClassMetadata) {
    return importBeanNames;
  }
}
