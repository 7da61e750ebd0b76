/*
 * Gson TypeToken subclass whose generic superclass records List<Messages>, so Gson can read the
 * element type.
 */
package com.zalnenix.ui.shop;

import com.zalnenix.pojo.shop.Messages;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MessageListToken extends TypeToken<List<Messages>> {

    final MessageActivity activity;

    MessageListToken(MessageActivity activity) {
        this.activity = activity;
    }
}
