/*
 * Three outcome values for a daily sign-in reward: SDRS_Succ, SDRS_Fail and SDRS_Done.
 */
package com.h3d.qqx5.model.signin.data;

public enum DailyRewardStatus {
	SDRS_Succ,
	SDRS_Fail,
	SDRS_Done,
}
