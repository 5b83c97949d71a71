/*
 * Carries one chat list entry (user id, name, family, logo, last message text and a new-message
 * flag) and can be passed between Android components as a Parcelable. The parcel constructor reads
 * fields in the order writeToParcel writes them, and CREATOR links the two so the platform can
 * rebuild single instances and arrays.
 */
package com.jaldenia.charsoo.appusers.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatListData  implements Parcelable {

    private String user_id;
    private String name;
    private String family;
    private String logo;


    private String lastmsg;

    private boolean newmsg;

    public ChatListData()  {
    }

    /**
     * Must read five strings and then one byte, in the same order writeToParcel writes them;
     * reordering either side shifts every later field onto the wrong value.
     */
    protected ChatListData(Parcel in) {
        user_id = in.readString();
        name = in.readString();
        family = in.readString();
        logo = in.readString();
        lastmsg = in.readString();
        // The flag travels as a byte: true is written as 1 and false as 0, and any nonzero byte
        // reads back as true.
        newmsg = in.readByte() != 0;


    }

    public static final Creator<ChatListData> CREATOR = new Creator<ChatListData>() {
        @Override
        public ChatListData createFromParcel(Parcel in) {
            return new ChatListData(in);
        }

        @Override
        public ChatListData[] newArray(int size) {
            return new ChatListData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(user_id);
        parcel.writeString(name);
        parcel.writeString(family);
        parcel.writeString(logo);
        parcel.writeString(lastmsg);
        parcel.writeByte((byte) (newmsg ? 1 : 0));





    }

    public String getLastmsg() {
        return lastmsg;
    }

    public void setLastmsg(String lastmsg) {
        this.lastmsg = lastmsg;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
    
    public boolean isNewMsg() {
        return newmsg;
    }

    public void setNewMsg(boolean newm) {
        this.newmsg = newm;
    }


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

}
