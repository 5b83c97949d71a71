package com.jaldenia.charsoo.appusers.view;

/**
 * A titled item shown either as an image or as text, as chosen by its HtmlItemType.
 */
public class HtmlItem {
    String title;

    private HtmlItemType type;

    private float ratio;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HtmlItemType getType() {
        return type;
    }

    public void setType(HtmlItemType type) {
        this.type = type;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public enum HtmlItemType{
        Image,
        Text
    }
}
