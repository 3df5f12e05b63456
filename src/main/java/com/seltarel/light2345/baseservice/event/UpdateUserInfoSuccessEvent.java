package com.seltarel.light2345.baseservice.event;

/**
 * Posted after the user info has been updated from the server.
 */
public class UpdateUserInfoSuccessEvent {
}
