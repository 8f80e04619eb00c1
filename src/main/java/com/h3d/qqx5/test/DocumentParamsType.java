/*
 * Enum of four document parameter kinds: ROOT, ATTRIBUTE, ELEMENT, BASE_TYPE.
 */
package com.h3d.qqx5.test;

public enum DocumentParamsType {
	ROOT,
	ATTRIBUTE,
	ELEMENT,
	BASE_TYPE
}
