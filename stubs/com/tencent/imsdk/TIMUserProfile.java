/*
 * Stand-in for the Tencent IM SDK's TIMUserProfile, which no registry serves: the sender profile
 * handed along with a group message. The project's code reads none of its fields.
 */
package com.tencent.imsdk;

public class TIMUserProfile {
}
