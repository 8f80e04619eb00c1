/*
 * Empty marker interface implemented by BaseModule; it declares no methods.
 */
package com.h3d.qqx5.framework.application;

public interface Module {

}
