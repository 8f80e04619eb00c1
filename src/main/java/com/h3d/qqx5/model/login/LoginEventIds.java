/*
 * Defines three login-related message ids as integer constants.
 */
package com.h3d.qqx5.model.login;

public class LoginEventIds {
    public static final int EVENT_1 = 60001;

    public static final int EVENT_2 = 60002;

    public static final int EVENT_3 = 62186;
}
