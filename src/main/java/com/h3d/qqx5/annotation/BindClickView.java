package com.h3d.qqx5.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The same binding as {@link FieldMarker}: ViewInjector binds the field to the view whose id has the
 * field's name, and makes the fragment its click listener.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindClickView {
}
