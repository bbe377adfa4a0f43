/*
 * Stand-in for the APM agent's NBSAppAgent (the tracing SDK is not served here): it records
 * nothing.
 */
package com.networkbench.agent.impl;

public class NBSAppAgent {
    public static void setUserIdentifier(String userId) {
    }
}
