/*
 * Replacement for AgentWeb (com.just.agentweb): gives access to the AgentWeb's progress indicator.
 */
package com.just.agentweb;

public interface IndicatorController {

    /** 进度条；建 AgentWeb 时关闭了进度条则为 null。 */
    BaseIndicatorSpec offerIndicator();
}
