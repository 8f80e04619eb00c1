/*
 * Stand-in for the older billing SDK's game-service answer (com.pay.api.APPayResponseInfo): the
 * app reads nothing from it, and nothing sends one, since nothing is ever paid.
 */
package com.pay.api;

public class APPayResponseInfo {
}
