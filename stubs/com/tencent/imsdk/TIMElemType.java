/*
 * Stand-in for the Tencent IM SDK's TIMElemType, which no registry serves: the kinds of message
 * element. The stand-in's messages carry text elements only.
 */
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Image, Face, Sound, Custom, GroupSystem
}
