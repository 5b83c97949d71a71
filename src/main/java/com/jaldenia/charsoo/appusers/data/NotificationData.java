/*
 * Read-only notification row: a name, a logo string and a flag for a new message.
 */
package com.jaldenia.charsoo.appusers.data;

public class NotificationData {
    private String name;
    private String logo;
    private boolean newmsg;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isNewmsg() {
        return newmsg;
    }
}
