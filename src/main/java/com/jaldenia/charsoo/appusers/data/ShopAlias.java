/*
 * Holds one string that Gson fills from the JSON key "shop alias", a key with a space that no Java
 * field name can match.
 */
package com.jaldenia.charsoo.appusers.data;

import com.google.gson.annotations.SerializedName;

public class ShopAlias {
    @SerializedName("shop alias")
    private String shopAlias;

    public String getShopAlias() {
        return shopAlias;
    }

    public void setShopAlias(String shopAlias) {
        this.shopAlias = shopAlias;
    }
}
