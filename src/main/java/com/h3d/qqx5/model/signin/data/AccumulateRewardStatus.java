/*
 * Three outcome values for an accumulated sign-in reward: SARS_Succ, SARS_Fail and SARS_Done.
 */
package com.h3d.qqx5.model.signin.data;

public enum AccumulateRewardStatus {
	SARS_Succ,
	SARS_Fail,
	SARS_Done,
}
