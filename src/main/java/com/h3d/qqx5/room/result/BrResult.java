/*
 * Five result constants: three numbered ones, then error and success.
 */
package com.h3d.qqx5.room.result;

public enum BrResult  {

    BR_1,
    BR_2,
    BR_3,
    BR_ERROR,
    BR_SUCCESS;
}
