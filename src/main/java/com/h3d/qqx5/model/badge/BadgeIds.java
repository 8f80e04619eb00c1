/*
 * Holds the two numeric medal ids used as badge constants.
 */
package com.h3d.qqx5.model.badge;

public class BadgeIds {
    /**
     * 第一次公屏滔话
     */
    public final static int BADGE_ID_FIRST = 41494;

    /**
     * 第一次超级侦查滔话
     */
    public final static int BADGE_ID_SECOND = 41495;
}
