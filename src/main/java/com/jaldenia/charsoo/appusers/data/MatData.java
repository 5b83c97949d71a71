/*
 * Holds one MatData entry of a filter list: its id, a cat_ids string, a name, an updated_at string
 * and a checked flag that marks whether it is selected.
 */
package com.jaldenia.charsoo.appusers.data;

public class MatData {

    /**
     * Unlike ColorData, this class does not implement Parcelable, so it cannot be written into a
     * Parcel as it is.
     */
    private boolean checked;
    private String mat_id;
    private String cat_ids;
    private String name;
    private String updated_at;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getMat_id() {
        return mat_id;
    }

    public void setMat_id(String mat_id) {
        this.mat_id = mat_id;
    }

    public String getCat_ids() {
        return cat_ids;
    }

    public void setCat_ids(String cat_ids) {
        this.cat_ids = cat_ids;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
