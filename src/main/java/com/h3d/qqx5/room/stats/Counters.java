/*
 * Three static mutable counters shared by all callers, each starting at zero.
 */
package com.h3d.qqx5.room.stats;

public class Counters {

     public static int loadedCount = 0;
     public static int failedCount = 0;
     public static long startTime = 0L;


}
