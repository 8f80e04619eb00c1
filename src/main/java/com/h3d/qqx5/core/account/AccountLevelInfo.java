package com.h3d.qqx5.core.account;

/**
 * Data type its callers pass around.
 */
public class AccountLevelInfo {
}
