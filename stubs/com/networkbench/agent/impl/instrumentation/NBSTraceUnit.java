/* Stand-in for the Tingyun APM SDK's trace handle; it holds nothing. */
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
