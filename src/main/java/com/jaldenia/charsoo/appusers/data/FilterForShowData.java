package com.jaldenia.charsoo.appusers.data;

/**
 * One choice in a filter list: the shown name, the id sent with the filter and its checked state.
 */
public class FilterForShowData {

    private boolean checked;
    private String id;
    private String name;

    public FilterForShowData() {
    }

    public FilterForShowData(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
