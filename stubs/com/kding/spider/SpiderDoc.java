/* Stand-in for the host-probe SDK's answer; the stand-in never makes one. */
package com.kding.spider;

public class SpiderDoc {
}
