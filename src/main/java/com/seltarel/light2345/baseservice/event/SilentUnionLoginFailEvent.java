package com.seltarel.light2345.baseservice.event;

/**
 * Posted when the silent union login in the background has failed.
 */
public class SilentUnionLoginFailEvent {
}
