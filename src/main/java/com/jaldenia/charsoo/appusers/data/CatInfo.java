/*
 * Category record that can be sent in a Parcel, carrying id, parent id, title, name, icon, age ids
 * and a checked flag. Only checked has a setter. FilterMainCategoryAdapter flips it to mark the
 * single chosen category, and the flag travels through the Parcel with the rest.
 */
package com.jaldenia.charsoo.appusers.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CatInfo implements Parcelable {

    private boolean checked;
    private String cat_id;
    private String parent_id;
    private String title;
    private String name;
    private String icon;
    private String age_ids;

    /**
     * Field order must match writeToParcel: checked first, then the six strings in the same order.
     */
    protected CatInfo(Parcel in) {
        // The boolean is stored as one byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        checked = in.readByte() != 0;
        cat_id = in.readString();
        parent_id = in.readString();
        title = in.readString();
        name = in.readString();
        icon = in.readString();
        age_ids = in.readString();
    }

    public static final Creator<CatInfo> CREATOR = new Creator<CatInfo>() {
        @Override
        public CatInfo createFromParcel(Parcel in) {
            return new CatInfo(in);
        }

        @Override
        public CatInfo[] newArray(int size) {
            return new CatInfo[size];
        }
    };

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getAge_ids() {
        return age_ids;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(cat_id);
        dest.writeString(parent_id);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(age_ids);
    }
}
