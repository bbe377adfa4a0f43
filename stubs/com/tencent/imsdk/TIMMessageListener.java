/*
 * Stand-in for the Tencent IM SDK's TIMMessageListener, which no registry serves: hears the
 * messages that reach the logged-in user.
 */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
