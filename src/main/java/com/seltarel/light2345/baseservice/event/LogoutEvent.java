package com.seltarel.light2345.baseservice.event;

/**
 * Posted after the login state has been cleared.
 */
public class LogoutEvent {
}
