package com.seltarel.light2345.event;

/**
 * Posted when an app downloaded from a page has been installed; the page is told to refresh.
 */
public class AppInstallSuccessEvent {
}
