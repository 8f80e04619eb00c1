/*
 * Marks a field for MessageCodec; index() becomes the tag's field number and sets write order.
 */
package com.h3d.qqx5.framework.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ProtoField {
	int index();
}
