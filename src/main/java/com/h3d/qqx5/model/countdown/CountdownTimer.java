package com.h3d.qqx5.model.countdown;

/**
 * Countdown the video module keeps for its gift and box timers; its members are the ones the module uses.
 */
public class CountdownTimer
{
}
