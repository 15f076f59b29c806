/*
 * An Aviator function, findOne(code, id), that loads one entity by its numeric id. It looks up the
 * entity class by its code, asks the entityService bean for that id, and returns the result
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
 * 根据id查询实体函数
 */
public class EntityFindOneFunction extends AbstractFunction {

    @Override
    public String getName() {
        return "findOne";
    }

    @Override
    public AviatorObject call(Map<String, Object> env, AviatorObject code, AviatorObject objectId) {

        String _code = code.getValue(env).toString();
        // The id goes through text, so 7 and "7" both give 7L, while "7.5" throws
        // NumberFormatException.
        Long id = Long.valueOf(objectId.getValue(env).toString());
        // Checked after the id is parsed, so an unparsable id is reported first.
        Preconditions.checkArgument(!StringUtils.isBlank(_code), "Object code can not be empty!");

        EntityService entityService = SpringContextUtil.getBean("entityService");
        IEntityClass entityClass = (IEntityClass) entityService.loadByCode(_code).get();

        Object result = entityService.findOne(entityClass, id);

        // The service result is wrapped for Aviator as it is.
        return FunctionUtils.wrapReturn(result);


    }
}
