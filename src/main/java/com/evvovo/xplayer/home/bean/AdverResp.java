/*
 * Wraps the list of banner ads, with hasBanners as the check before showing them; parceling hands
 * each element to AdverItem's own Parcel methods.
 */
package com.evvovo.xplayer.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AdverResp implements Parcelable {

    public ArrayList<AdverItem> banners;

    public boolean hasBanners(){
        // A null list and an empty list both give false, so false means there is nothing to show.
        if (banners != null && !banners.isEmpty()){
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
        // A null list writes a marker that createTypedArrayList turns back into null, so null
        // survives the round trip.
        dest.writeTypedList(this.banners);
    }

    public AdverResp() {
    }

    protected AdverResp(Parcel in) {
        this.banners = in.createTypedArrayList(AdverItem.CREATOR);
    }

    public static final Parcelable.Creator<AdverResp> CREATOR = new Parcelable.Creator<AdverResp>() {
        @Override
        public AdverResp createFromParcel(Parcel source) {
            return new AdverResp(source);
        }

        @Override
        public AdverResp[] newArray(int size) {
            return new AdverResp[size];
        }
    };
}
