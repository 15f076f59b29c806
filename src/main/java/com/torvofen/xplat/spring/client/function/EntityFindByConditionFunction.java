/*
 * An Aviator function, findByCondition(code, condition), that queries entities. The condition must
 * already be a ConditionQueryRequest object placed in the expression environment, not a map or
 * text. The entity class is found by its code, both are passed to the entityService bean, and the
 * query result is returned wrapped as an AviatorObject.
 */
package com.torvofen.xplat.spring.client.function;

import com.google.api.client.util.Preconditions;
import com.googlecode.aviator.runtime.function.AbstractFunction;
import com.googlecode.aviator.runtime.function.FunctionUtils;
import com.googlecode.aviator.runtime.type.AviatorObject;
import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;
import com.calnelor.ultraman.oqsengine.sdk.service.EntityService;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;
import com.torvofen.xplat.spring.client.util.SpringContextUtil;
import com.pelrirex.rule.client.util.StringUtils;

import java.util.Map;

/**
 * 查询实体函数
 */
public class EntityFindByConditionFunction extends AbstractFunction {

    @Override
    public String getName() {
        return "findByCondition";
    }

    @Override
    public AviatorObject call(Map<String, Object> env, AviatorObject code, AviatorObject condition) {

        String _code = code.getValue(env).toString();
        Object _condition = condition.getValue(env);
        Preconditions.checkArgument(!StringUtils.isBlank(_code), "Object code can not be empty!");
        // A plain Map with the same fields is rejected with IllegalArgumentException; no
        // conversion is tried.
        Preconditions.checkArgument(_condition instanceof ConditionQueryRequest, "argument is not instance of ConditionQueryRequest");

        EntityService entityService = SpringContextUtil.getBean("entityService");
        // The code is turned into the entity class before querying; the request itself is passed
        // on unchanged.
        IEntityClass entityClass = (IEntityClass) entityService.loadByCode(_code).get();

        Object result = entityService.findByCondition(entityClass, (ConditionQueryRequest) _condition);

        // The service result is wrapped for Aviator as it is.
        return FunctionUtils.wrapReturn(result);


    }
}
