/*
 * Runtime field annotation that reflection can read: a required index, optional extra indexes, and
 * three flags for required, hidden and read-only, each false by default.
 */
package com.h3d.qqx5.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
//定义成员
@Target(ElementType.FIELD)
public @interface FieldOptions {

    int index();

    /**
     * The default is a one-element array holding -1 rather than an empty array, so a reader always
     * gets at least one entry.
     */
    int[] extraIndexes() default {-1};

    /**操作必选项*/
    boolean required() default false;

    boolean hidden() default false;

    boolean readOnly() default false;

}
