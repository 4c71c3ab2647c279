/*
 * Holds one ad: a banner ID, strings for several ad placements, ad text and an outbound link. It
 * is Parcelable so it can travel in a Bundle or Intent, or inside the AdverResp list. The write
 * method and the Parcel constructor must walk the fields in exactly the same order.
 */
package com.evvovo.xplayer.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdverItem implements Parcelable {

    public int id;              /* Banner ID*/
    public String picture;      /* 首页轮播广告图 */
    public String icon;         /* 弹窗广告图 */
    public String side;         /* 侧边栏广告 */
    public String top;          /* 尖叫ad */
    public String content;      /* 广告文案 */
    public String link;         /* 广告外链 */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.picture);
        dest.writeString(this.icon);
        dest.writeString(this.side);
        dest.writeString(this.top);
        // link is written before content, the reverse of their declaration order; the Parcel
        // constructor reads them in this same order, and changing only one side would swap the two
        // values.
        dest.writeString(this.link);
        dest.writeString(this.content);
    }

    public AdverItem() {
    }

    protected AdverItem(Parcel in) {
        this.id = in.readInt();
        this.picture = in.readString();
        this.icon = in.readString();
        this.side = in.readString();
        this.top = in.readString();
        this.link = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<AdverItem> CREATOR = new Parcelable.Creator<AdverItem>() {
        @Override
        public AdverItem createFromParcel(Parcel source) {
            return new AdverItem(source);
        }

        @Override
        public AdverItem[] newArray(int size) {
            return new AdverItem[size];
        }
    };
}
