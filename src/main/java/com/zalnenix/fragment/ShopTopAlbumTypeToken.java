/*
 * Gson type token that captures List<ShopTopAlbum>, so a JSON array can be parsed into that list;
 * it keeps a reference to the creating fragment.
 */
package com.zalnenix.fragment;

import com.zalnenix.pojo.shop.ShopTopAlbum;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ShopTopAlbumTypeToken extends TypeToken<List<ShopTopAlbum>> {

	final ShopFragment shopFragment;

	ShopTopAlbumTypeToken(ShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}
	
}
