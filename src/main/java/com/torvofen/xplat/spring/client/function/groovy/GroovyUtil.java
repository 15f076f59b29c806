/*
 * Implements GroovyFunction by passing the text given as beanName to an injected GroovyShell for
 * parsing.
 */
package com.torvofen.xplat.spring.client.function.groovy;

import com.pelrirex.rule.client.core.interfaces.GroovyFunction;

import groovy.lang.GroovyShell;

public class GroovyUtil implements GroovyFunction {

    private GroovyShell groovyShell;

    /**
     * The caller supplies the shell, and every execute call reuses it.
     */
    public GroovyUtil(GroovyShell groovyShell) {
        this.groovyShell = groovyShell;
    }

    @Override
    public void execute(String beanName, String methodName, Object... params) {
        groovyShell.parse(beanName);
    }
}
