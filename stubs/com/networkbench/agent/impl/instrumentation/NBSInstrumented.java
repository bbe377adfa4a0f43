/* Stand-in for the Tingyun APM SDK's marker of traced classes; it marks and records nothing. */
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
