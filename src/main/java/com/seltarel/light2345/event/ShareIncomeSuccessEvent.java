package com.seltarel.light2345.event;

/**
 * Posted when an income share has succeeded; the page shows the income when it is next visible.
 */
public class ShareIncomeSuccessEvent {
}
