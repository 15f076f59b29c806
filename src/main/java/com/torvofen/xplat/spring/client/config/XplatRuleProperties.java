/*
 * Holds the settings bound from the rule.client prefix: an application id, timeouts, refresh and
 * long-polling delays, a function class name, and a nested switch under rule.client.bootStrap.
 * Every numeric setting is a boxed Integer, so an unset key leaves it null rather than zero.
 * Callers must check for null before unboxing.
 */
package com.torvofen.xplat.spring.client.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 配置属性类
 */
@ConfigurationProperties(prefix = "rule.client")
public class XplatRuleProperties
{

    /**
     * Has no initializer, so it stays null until the setter is called, and reading enable through
     * it needs a null check.
     */
    private BootStrap bootStrap;

    private String applicationId;

    private Integer connectTimeout;

    private Integer readTimeout;

    private Integer refreshInterval;

    private Integer initRefreshDelay;

    private Integer initLongPollingDelay;

    /**
     * Kept only as a class name string; nothing in this class loads or checks it.
     */
    private String functionClass;

    public BootStrap getBootStrap()
    {
        return bootStrap;
    }

    public String getApplicationId()
    {
        return applicationId;
    }

    public Integer getConnectTimeout()
    {
        return connectTimeout;
    }

    public Integer getReadTimeout()
    {
        return readTimeout;
    }

    public Integer getRefreshInterval()
    {
        return refreshInterval;
    }

    public Integer getInitRefreshDelay()
    {
        return initRefreshDelay;
    }

    public Integer getInitLongPollingDelay()
    {
        return initLongPollingDelay;
    }

    public String getFunctionClass()
    {
        return functionClass;
    }

    public void setBootStrap(BootStrap bootStrap)
    {
        this.bootStrap = bootStrap;
    }

    public void setApplicationId(String applicationId)
    {
        this.applicationId = applicationId;
    }

    public void setConnectTimeout(Integer connectTimeout)
    {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(Integer readTimeout)
    {
        this.readTimeout = readTimeout;
    }

    public void setRefreshInterval(Integer refreshInterval)
    {
        this.refreshInterval = refreshInterval;
    }

    public void setInitRefreshDelay(Integer initRefreshDelay)
    {
        this.initRefreshDelay = initRefreshDelay;
    }

    public void setInitLongPollingDelay(Integer initLongPollingDelay)
    {
        this.initLongPollingDelay = initLongPollingDelay;
    }

    public void setFunctionClass(String functionClass)
    {
        this.functionClass = functionClass;
    }

    /**
     * 启动参数
     */
    public static class BootStrap
    {

        /**
         * Defaults to false when the key is absent. The auto-configuration's bean conditions read
         * the raw property, not this field.
         */
        private boolean enable = false;

        public boolean isEnable()
        {
            return enable;
        }

        public void setEnable(boolean enable)
        {
            this.enable = enable;
        }
    }
}
