/*
 * Holds integer error code constants, each named after its own numeric value.
 */
package com.h3d.qqx5.framework.callcenter;

public class ErrorCodes {
    public static final int ERROR_40101     = 40101;
    
    public static final int ERROR_40102     = 40102;

    public static final int ERROR_55401     = 55401;

    public static final int ERROR_55404 = 55404;
    public static final int ERROR_55405 = 55405;
    
    
    public static final int ERROR_55400         = 55400;
}
