/*
 * Describes one color choice (id, name, hex value, group, default-in-group marker) plus a checked
 * flag, and parcels all six fields. Other types here hold lists of it, and CloneData rebuilds each
 * entry through this CREATOR.
 */
package com.jaldenia.charsoo.appusers.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ColorData  implements Parcelable {


    /**
     * The checked state is parcelled too, so a selection survives when the object is passed
     * between components.
     */
    private boolean checked;
    private String color_id;
    private String name;
    private String hex;
    private String grp;
    private String is_default_ingrp;


    /**
     * Reads five strings and then a byte, in the same order writeToParcel writes them; the fields
     * are declared in a different order, so the declarations are no guide to the parcel layout.
     */
    protected ColorData(Parcel in) {
        color_id = in.readString();
        name = in.readString();
        hex = in.readString();
        grp = in.readString();
        is_default_ingrp = in.readString();
        // A byte of 1 means checked; any nonzero value reads back as true.
        checked = in.readByte() != 0;
    }

    public static final Creator<ColorData> CREATOR = new Creator<ColorData>() {
        @Override
        public ColorData createFromParcel(Parcel in) {
            return new ColorData(in);
        }

        @Override
        public ColorData[] newArray(int size) {
            return new ColorData[size];
        }
    };

    public String getColor_id() {
        return color_id;
    }

    public void setColor_id(String color_id) {
        this.color_id = color_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHex() {
        return hex;
    }

    public void setHex(String hex) {
        this.hex = hex;
    }

    public String getGrp() {
        return grp;
    }

    public void setGrp(String grp) {
        this.grp = grp;
    }

    /**
     * Returns the raw string; nothing here converts it to a boolean.
     */
    public String getIs_default_ingrp() {
        return is_default_ingrp;
    }

    public void setIs_default_ingrp(String is_default_ingrp) {
        this.is_default_ingrp = is_default_ingrp;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
      // This write order must stay in step with the parcel constructor.
      parcel.writeString(color_id);
      parcel.writeString(name);
      parcel.writeString(hex);
      parcel.writeString(grp);
      parcel.writeString(is_default_ingrp);
        parcel.writeByte((byte) (checked ? 1 : 0));

    }
}
