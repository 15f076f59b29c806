/*
 * An Aviator function, create(code, map), that creates an entity. It looks up the entity class by
 * its code and passes the map of field values to the entityService bean. The result comes back as
 * an AviatorObject. The service is fetched from Spring on every call.
 */
package com.torvofen.xplat.spring.client.function;

import com.google.api.client.util.Preconditions;
import com.googlecode.aviator.runtime.function.AbstractFunction;
import com.googlecode.aviator.runtime.function.FunctionUtils;
import com.googlecode.aviator.runtime.type.AviatorObject;
import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;
import com.calnelor.ultraman.oqsengine.sdk.service.EntityService;
import com.torvofen.xplat.spring.client.util.SpringContextUtil;
import com.pelrirex.rule.client.util.StringUtils;

import java.util.Map;

/**
 * 创建实体函数
 */
public class EntityCreateFunction extends AbstractFunction {

    @Override
    public String getName() {
        return "create";
    }

    @Override
    public AviatorObject call(Map<String, Object> env, AviatorObject code, AviatorObject map) {

        // Any value is turned into text, so a number like 42 becomes the code "42".
        String _code = code.getValue(env).toString();
        Object _map = map.getValue(env);

        Preconditions.checkArgument(!StringUtils.isBlank(_code), "Object code can not be empty!");
        // Any Map passes; its key and value types are not checked before the cast below.
        Preconditions.checkArgument(_map instanceof Map, "Map argument must be instance of Map<string,Object>");

        EntityService entityService = SpringContextUtil.getBean("entityService");
        IEntityClass entityClass = (IEntityClass) entityService.loadByCode(_code).get();

        Object result = entityService.create(entityClass, (Map<String, Object>) _map);

        // Converts the service's Java result into an AviatorObject that the expression can use.
        return FunctionUtils.wrapReturn(result);

    }
}
