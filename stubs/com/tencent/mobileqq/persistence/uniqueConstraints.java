// Stand-in for the host's persistence annotation (com.tencent.mobileqq.persistence.uniqueConstraints): the named columns are unique together, with the given conflict clause; they are the key of EntityManager.find(Class, String...).
package com.tencent.mobileqq.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface uniqueConstraints {
    String[] columnNames();

    ConflictClause clause() default ConflictClause.ABORT;
}
