/*
 * Stores the ApplicationContext that Spring supplies through ApplicationContextAware in a static
 * field, so that static helpers can fetch the context and its beans without injection.
 * setApplicationContext must run before getBean or getBeans, because the field stays null until
 * then.
 */
package com.torvofen.xplat.spring.client.util;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class SpringContextUtil implements ApplicationContextAware {

    // Spring应用上下文环境
    private static ApplicationContext m_applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        m_applicationContext = applicationContext;
    }

    /**
     * 获取Spring应用上下文
     */
    public static ApplicationContext getApplicationContext() {
        return m_applicationContext;
    }

    public static <T> T getBean(String beanName) throws BeansException {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller
        // assigns the result, not here.
        return (T) m_applicationContext.getBean(beanName);
    }

    public static Map<String,Object> getBeans(Class type) {
        // The map's keys are the bean names.
        return m_applicationContext.getBeansOfType(type);
    }

}
