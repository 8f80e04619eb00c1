/*
 * Stand-in for the native library base_util, which X5BaseApplication loads at start. Empty: it
 * only has to load; the app calls nothing in it.
 */
typedef int base_util_stand_in;
