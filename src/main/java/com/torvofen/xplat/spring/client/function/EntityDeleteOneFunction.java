/*
 * An Aviator function, deleteOne(code, id), that deletes one entity by its numeric id. It looks up
 * the entity class by its code and calls the entityService bean. The service's result is returned
 * wrapped as an AviatorObject.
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
 * 删除实体函数
 */
public class EntityDeleteOneFunction extends AbstractFunction {

    @Override
    public String getName() {
        return "deleteOne";
    }

    @Override
    public AviatorObject call(Map<String, Object> env, AviatorObject code, AviatorObject objectId) {

        String _code = code.getValue(env).toString();
        // The id goes through text, so 15 and "15" both give 15L, while "abc" or "15.0" throws
        // NumberFormatException.
        Long id = Long.valueOf(objectId.getValue(env).toString());
        // Runs after the id is parsed, so a bad id fails before a blank code is reported.
        Preconditions.checkArgument(!StringUtils.isBlank(_code), "Object code can not be empty!");


        // Looked up by bean name on every call, not cached.
        EntityService entityService = SpringContextUtil.getBean("entityService");
        IEntityClass entityClass = (IEntityClass) entityService.loadByCode(_code).get();

        Object result = entityService.deleteOne(entityClass, id);

        return FunctionUtils.wrapReturn(result);

    }
}
