/*
 * An Aviator function, updateById(code, id, map), that changes one entity by its id. The code
 * selects the entity class, the map holds the field values, and both go with the id to the
 * entityService bean. The id is parsed first, then the code and map are checked, and the service's
 * result is returned wrapped as an AviatorObject.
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
import java.util.Objects;

/**
 * 修改实体函数
 */
public class EntityUpdateByIdFunction extends AbstractFunction {

    @Override
    public String getName() {
        return "updateById";
    }

    @Override
    public AviatorObject call(Map<String, Object> env, AviatorObject code, AviatorObject objectId, AviatorObject map) {

        // A null code stays null, so the blank check below rejects it.
        String _code = Objects.toString(code.getValue(env), null);
        // String.valueOf turns a null id into "null", which parseLong rejects with
        // NumberFormatException; 9 or "9" gives 9L.
        Long id = Long.parseLong(String.valueOf(objectId.getValue(env)));
        Object _map = map.getValue(env);

        Preconditions.checkArgument(!StringUtils.isBlank(_code), "Object code can not be empty!");
        // Both checks throw IllegalArgumentException with the given message.
        Preconditions.checkArgument(_map instanceof Map, "Map argument must be instance of Map<string,Object>");


        EntityService entityService = SpringContextUtil.getBean("entityService");
        IEntityClass entityClass = (IEntityClass) entityService.loadByCode(_code).get();

        // The map is passed on uncopied after the unchecked cast.
        Object result = entityService.updateById(entityClass, id, (Map<String, Object>) _map);

        return FunctionUtils.wrapReturn(result);


    }
}
