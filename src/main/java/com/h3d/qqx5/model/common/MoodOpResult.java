/*
 * Results of mood operations with codes 0–8. fromCode maps a code back to a constant, and logs and
 * returns MOODOP_FAIL for unknown codes.
 */
package com.h3d.qqx5.model.common;

import com.h3d.qqx5.utils.Logger2;

public enum MoodOpResult
{
	MOODOP_RIGHT(0), MOODOP_BUSY(1), MOODOP_CHARTOOLENGTH(2), MOODOP_CHECKFAIL(3), 
	MOODOP_ALREADY_OP(4), MOODOP_FAIL(5), MOODOP_NOT_RELATION(6), MOODOP_NOT_CONTEXT(7), MOODOP_SPEED_LIMIT(8);

	public int	code;

	MoodOpResult(int code)
	{
		this.code = code;
	}

	public static MoodOpResult fromCode(int code)
	{
		MoodOpResult[] enums = (MoodOpResult[]) MoodOpResult.class.getEnumConstants();
		// Each code equals its ordinal, so this index lookup finds every declared code; for
		// example, 6 gives MOODOP_NOT_RELATION.
		if (code < enums.length && code >= 0 && enums[code].code == code)
		{
			return enums[code];
		}
		for (MoodOpResult warningCode : enums)
		{
			if (warningCode.code == code)
			{
				return warningCode;
			}
		}

		Logger2.e("MoodErrorCode", "No enum " + MoodOpResult.class + " with value " + code);
		return MOODOP_FAIL;
	}
}
