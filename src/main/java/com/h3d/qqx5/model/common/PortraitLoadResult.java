/*
 * Portrait load results with codes 0–4. fromCode matches by index first, then by scanning, and
 * logs and returns LoadFail for unknown codes.
 */
package com.h3d.qqx5.model.common;

import com.h3d.qqx5.utils.Logger2;

public enum PortraitLoadResult
{
	LoadSuccess(0), SnsextBusy(1), LoadFail(2),LoadNoData(3),DBFail(4);

	public int	code;

	PortraitLoadResult(int code)
	{
		this.code = code;
	}

	public static PortraitLoadResult fromCode(int code)
	{
		PortraitLoadResult[] enums = (PortraitLoadResult[]) PortraitLoadResult.class.getEnumConstants();
		// Codes equal ordinals, so 3 is found directly as LoadNoData.
		if (code < enums.length && code >= 0 && enums[code].code == code)
		{
			return enums[code];
		}
		for (PortraitLoadResult warningCode : enums)
		{
			if (warningCode.code == code)
			{
				return warningCode;
			}
		}

		Logger2.e("PortraitInfoErrCode", "No enum " + PortraitLoadResult.class + " with value " + code);
		return LoadFail;
	}
}
