/*
 * Runtime-retained annotation for fields with no members, so reflection can only check whether a
 * field carries it.
 */
package com.h3d.qqx5.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldTag {

}
