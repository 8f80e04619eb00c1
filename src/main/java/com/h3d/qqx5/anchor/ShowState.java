/*
 * Three show states: closed, open and live.
 */
package com.h3d.qqx5.anchor;

public enum ShowState{
	SSS_Close,

	SSS_Open,

	SSS_Living
}
