// Stand-in for the entity engine SDK's IEntityClass: an entity class, known by its code.
package com.calnelor.ultraman.oqsengine.pojo.dto.entity;

public interface IEntityClass {

  String code();
}
