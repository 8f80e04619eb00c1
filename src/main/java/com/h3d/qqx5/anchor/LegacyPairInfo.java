/*
 * Carries two integers mapped to message field indices 1 and 2.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 历史遗留结构
 */
@Deprecated
public class LegacyPairInfo {
    @ProtoField(index = 1)
	public int firstValue;

    @ProtoField(index = 2)
	public int secondValue;
}
