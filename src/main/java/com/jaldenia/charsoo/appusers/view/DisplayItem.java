package com.jaldenia.charsoo.appusers.view;

/**
 * A titled item shown either as an image or as text, as chosen by its ContentType.
 */
public class DisplayItem {
    String title;

    private ContentType type;

    private float ratio;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ContentType getType() {
        return type;
    }

    public void setType(ContentType type) {
        this.type = type;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public enum ContentType{
        Image,
        Text
    }
}
