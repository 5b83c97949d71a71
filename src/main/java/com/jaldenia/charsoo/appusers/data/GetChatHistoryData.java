/*
 * Mutable chat message record holding text, sender and creation time as plain strings, each with a
 * getter and setter; no field is parsed or checked.
 */
package com.jaldenia.charsoo.appusers.data;

public class GetChatHistoryData {

    private String text;
    private String sender;
    private String create_time;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
