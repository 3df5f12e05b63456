package com.seltarel.light2345.baseservice.event;

/**
 * Posted after a login has succeeded and the user is stored.
 */
public class LoginEvent {
}
