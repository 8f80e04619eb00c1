/*
 * Four activity-center kinds; their ordinal() values 0 to 3 follow declaration order, so
 * reordering the constants changes them.
 */
package com.h3d.qqx5.model.activity.type;

public enum VideoActivityCenterType
{
	VAC_NormalActivity,
	VAC_DailyActivity,
	VAC_NormalActivityWeb,
	VAC_DevActivity;
}
