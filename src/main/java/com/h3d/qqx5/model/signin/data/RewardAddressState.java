package com.h3d.qqx5.model.signin.data;

/**
 * Take states for a reward address. Declaration order fixes each ordinal.
 */
public enum RewardAddressState {
	ADRS_CANTAKE,
	ADRS_TAKEN,
	ADRS_NOTTAKE,
}
