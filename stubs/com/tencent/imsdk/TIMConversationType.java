/*
 * Stand-in for the Tencent IM SDK's TIMConversationType, which no registry serves: the kinds of
 * conversation.
 */
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group, System
}
