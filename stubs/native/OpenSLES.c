/*
 * Stand-in for the native library OpenSLES (Android's sound library), which X5BaseApplication
 * loads at start. Empty: it only has to load; the app calls nothing in it.
 */
typedef int opensles_stand_in;
