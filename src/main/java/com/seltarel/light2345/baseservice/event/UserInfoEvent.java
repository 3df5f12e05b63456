package com.seltarel.light2345.baseservice.event;

/**
 * Asks for the user info to be refreshed from the account service.
 */
public class UserInfoEvent {
}
