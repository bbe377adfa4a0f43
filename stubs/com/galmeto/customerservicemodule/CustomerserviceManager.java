/*
 * Stand-in for the customer-service module over the Sobot chat SDK, which no registry serves.
 * There is no customer-service chat here: init needs nothing, and startChat tells the user that
 * the chat is not available instead of opening it.
 */
package com.galmeto.customerservicemodule;

import android.content.Context;
import android.widget.Toast;

import com.sobot.chat.api.model.Information;

public class CustomerserviceManager {
    private static final CustomerserviceManager INSTANCE = new CustomerserviceManager();

    public static CustomerserviceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, String groupId) {
    }

    public void startChat(Context context, Information info) {
        Toast.makeText(context, "客服暂不可用", Toast.LENGTH_SHORT).show();
    }
}
