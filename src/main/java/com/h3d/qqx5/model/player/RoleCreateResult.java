/*
 * Result values with explicit int codes 0 to 10, which here equal each constant's ordinal
 * position.
 */
package com.h3d.qqx5.model.player;

public enum RoleCreateResult
{
	ERFR_Success(0), 
	ERFR_CreateNull(1), 
	ERFR_InvalidNickname(2), 
	ERFR_RepeatNickname(3), 
	ERFR_OverMaxRoleNum(4), 
	ERFR_OverSelfDescLen(5), 
	ERFR_InvalidBirthday(6), 
	ERFR_InvalidAvatar(7), 

	ERFR_InvalidNewRoleInfo(8), 	
	ERFR_DelNull(9), 
	ERFR_EditNull(10);

	public int code;

	RoleCreateResult(int code)
	{
		this.code = code;
	}
}
