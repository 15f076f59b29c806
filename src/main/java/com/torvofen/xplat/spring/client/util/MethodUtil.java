package com.torvofen.xplat.spring.client.util;

import com.esotericsoftware.reflectasm.MethodAccess;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one ReflectASM MethodAccess per class, built on first use.
 */
public class MethodUtil {

    private static final Map<Class<?>, MethodAccess> METHOD_ACCESS_MAP = new ConcurrentHashMap<>();

    public static MethodAccess get(Class<?> type) {
        return METHOD_ACCESS_MAP.computeIfAbsent(type, MethodAccess::get);
    }
}
