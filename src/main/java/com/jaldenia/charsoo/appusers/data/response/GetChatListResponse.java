/*
 * Response carrying an int success flag and a list of ChatListData entries, which can also travel
 * between Android components as a Parcel. The write and read paths must stay in step:
 * writeToParcel emits succ and then the typed list, and the Parcel constructor reads them back in
 * that same order.
 */
package com.jaldenia.charsoo.appusers.data.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaldenia.charsoo.appusers.data.ChatListData;

import java.util.ArrayList;
import java.util.List;

public class GetChatListResponse extends BaseResponse implements Parcelable {

    private int succ;
    private List<ChatListData> data;
    public GetChatListResponse() {}

    /**
     * Rebuilds the object from a Parcel, and reading out of order would misassign the values. The
     * list is always created fresh so that readTypedList has a target to fill.
     */
    protected GetChatListResponse(Parcel in) {
        succ = in.readInt();
        data = new ArrayList<ChatListData>();
        in.readTypedList(data, ChatListData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(succ);
        // Only succ and data are written, so any fields inherited from BaseResponse are not part
        // of the parcel.
        dest.writeTypedList(data);
    }

    public static final Creator<GetChatListResponse> CREATOR = new Creator<GetChatListResponse>() {
        @Override
        public GetChatListResponse createFromParcel(Parcel in) {
            return new GetChatListResponse(in);
        }

        @Override
        public GetChatListResponse[] newArray(int size) {
            return new GetChatListResponse[size];
        }
    };

    public int getSucc() {
        return succ;
    }

    public void setSucc(int succ) {
        this.succ = succ;
    }

    public List<ChatListData> getData() {
        return data;
    }

    public void setData(List<ChatListData> data) {
        this.data = data;
    }
}
