package com.jaldenia.charsoo.appusers.data;

public class NotificationData {
    private String shop_name;
    private String logo;
    private boolean newmsg;

    public String getShop_name() {
        return shop_name;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isNewmsg() {
        return newmsg;
    }
}
