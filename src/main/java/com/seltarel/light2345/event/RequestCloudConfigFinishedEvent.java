package com.seltarel.light2345.event;

/**
 * Posted when the cloud config request has ended, with or without a new config.
 */
public class RequestCloudConfigFinishedEvent {
}
