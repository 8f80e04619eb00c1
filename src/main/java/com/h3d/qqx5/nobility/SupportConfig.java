/*
 * Stores a quota, a used amount and a limit, all set by the constructor as given with no checks.
 */
package com.h3d.qqx5.nobility;

public class SupportConfig {
	public int quota = 0;
	public int used = 0;
	public int limit = 0;
	
	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_ADVANCED = 2;
	public SupportConfig(int quota, int used, int limit){
		this.quota = quota;
		this.used = used;
		this.limit = limit;
	}
}
