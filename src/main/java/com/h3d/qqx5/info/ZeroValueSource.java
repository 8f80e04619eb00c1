/*
 * A stateless class whose getValue returns 0 on every call.
 */
package com.h3d.qqx5.info;

public class ZeroValueSource{
    public long getValue(){
        return 0;
    }
}
