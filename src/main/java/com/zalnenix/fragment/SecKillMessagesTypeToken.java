/*
 * Gson type token that captures the generic type List<Messages>, so a JSON array can be parsed
 * into that list; it keeps a reference to the fragment that builds it.
 */
package com.zalnenix.fragment;

import com.zalnenix.pojo.shop.Messages;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SecKillMessagesTypeToken extends TypeToken<List<Messages>> {

	final SecKillFragment secKillFragment;

	SecKillMessagesTypeToken(SecKillFragment secKillFragment) {
		this.secKillFragment = secKillFragment;
	}
	
}
