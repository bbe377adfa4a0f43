/*
 * Stand-in for the Tencent IM SDK's TIMGroupSystemElemType, which no registry serves: the
 * subtypes of a group system element that the project reads.
 */
package com.tencent.imsdk;

public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_CUSTOM_INFO, TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
}
