// Stand-in for the entity engine SDK's EntityService: keeps the entities in memory instead of
// calling the engine's server.
package com.calnelor.ultraman.oqsengine.sdk.service;

import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class EntityService {

  private final Map<String, Map<Long, Map<String, Object>>> entities = new ConcurrentHashMap<>();

  private final AtomicLong ids = new AtomicLong();

  public EntityService(String... entityClassCodes) {
    for (String code : entityClassCodes) {
      entities.put(code, new ConcurrentHashMap<>());
    }
  }

  public Optional<IEntityClass> loadByCode(String code) {
    return entities.containsKey(code) ? Optional.of(() -> code) : Optional.empty();
  }

  public Long create(IEntityClass entityClass, Map<String, Object> fields) {
    Long id = ids.incrementAndGet();
    entities.get(entityClass.code()).put(id, new HashMap<>(fields));
    return id;
  }

  public Map<String, Object> findOne(IEntityClass entityClass, Long id) {
    Map<String, Object> fields = entities.get(entityClass.code()).get(id);
    return fields == null ? null : withId(id, fields);
  }

  public List<Map<String, Object>> findByCondition(IEntityClass entityClass,
      ConditionQueryRequest request) {
    List<Map<String, Object>> found = new ArrayList<>();
    entities.get(entityClass.code()).forEach((id, fields) -> {
      if (request.getConditions().entrySet().stream()
          .allMatch(c -> Objects.equals(fields.get(c.getKey()), c.getValue()))) {
        found.add(withId(id, fields));
      }
    });
    return found;
  }

  public int updateById(IEntityClass entityClass, Long id, Map<String, Object> fields) {
    Map<String, Object> stored = entities.get(entityClass.code()).get(id);
    if (stored == null) {
      return 0;
    }
    stored.putAll(fields);
    return 1;
  }

  public int deleteOne(IEntityClass entityClass, Long id) {
    return entities.get(entityClass.code()).remove(id) == null ? 0 : 1;
  }

  private static Map<String, Object> withId(Long id, Map<String, Object> fields) {
    Map<String, Object> entity = new HashMap<>(fields);
    entity.put("id", id);
    return entity;
  }
}
