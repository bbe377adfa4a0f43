/*
 * Process-wide mutable settings: a debug flag and the channel, "official" by default.
 */
package com.quararen.ut.constans;

public class Constants {
    public static boolean isDebug;
    public static String CHANNEL = "official";
}
