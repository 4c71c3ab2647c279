/*
 * Follows the AdverResp pattern for a list of video ads: hasVideos reports whether the list is
 * non-null and non-empty, and parceling hands each element to AdverVideoItem's CREATOR.
 */
package com.evvovo.xplayer.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AdverVideoResp implements Parcelable {

    public ArrayList<AdverVideoItem> ads;

    protected AdverVideoResp(Parcel in) {
        ads = in.createTypedArrayList(AdverVideoItem.CREATOR);
    }

    public AdverVideoResp(){}

    public static final Creator<AdverVideoResp> CREATOR = new Creator<AdverVideoResp>() {
        @Override
        public AdverVideoResp createFromParcel(Parcel in) {
            return new AdverVideoResp(in);
        }

        @Override
        public AdverVideoResp[] newArray(int size) {
            return new AdverVideoResp[size];
        }
    };

    public boolean hasVideos(){
        if (ads != null && !ads.isEmpty()){
            return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors createTypedArrayList in the Parcel constructor; a null list comes back as null.
        dest.writeTypedList(ads);
    }

}
