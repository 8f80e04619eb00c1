/*
 * Outcomes of a diamond deduction with their numeric codes. fromCode turns a code back into a
 * constant; an unknown code is logged and becomes RES_FAIL_UNKNOW.
 */
package com.h3d.qqx5.model.common;

import com.h3d.qqx5.utils.Logger2;

public enum DeductDiamondResult
{
	RES_SUCCESS(0),RES_FAIL_UNKNOW(-1),RES_FAIL_NO_ENOUGH_DIAMOND(-2);
	
	public int code;
	
	DeductDiamondResult(int code) {
        this.code = code;
    }

    public static DeductDiamondResult fromCode(int code) {
    	DeductDiamondResult[] enums = (DeductDiamondResult[])DeductDiamondResult.class.getEnumConstants();
    	// Using the code as an array index only works for code 0, because the other codes are
    	// negative. Codes -1 and -2 are found by the loop instead.
    	if (code < enums.length && code >= 0 && enums[code].code == code) {
    		return enums[code];
        }
    	for (DeductDiamondResult warningCode : enums) {
            if (warningCode.code == code) {
                return warningCode;
            }
        }

    	Logger2.e("DeductDiamondResult", "No enum " + DeductDiamondResult.class + " with value " + code);
    	return RES_FAIL_UNKNOW;
    }
}
