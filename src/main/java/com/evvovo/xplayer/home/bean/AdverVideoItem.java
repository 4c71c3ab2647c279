/*
 * Parcelable holder for one advertised video entry: an int id and five strings. The Parcel
 * constructor must read the fields in the same order that writeToParcel writes them: id, name,
 * content, logo, icon, link. If either side changes alone, every later field is read into the
 * wrong slot. CREATOR is the factory the platform uses to rebuild entries, and arrays of them,
 * from a Parcel.
 */
package com.evvovo.xplayer.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdverVideoItem implements Parcelable {

    public int id;
    public String name;
    public String content;
    public String logo;
    public String icon;
    public String link;

    public AdverVideoItem() {
    }

    protected AdverVideoItem(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.content = in.readString();
        this.logo = in.readString();
        this.icon = in.readString();
        this.link = in.readString();
    }

    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.content);
        dest.writeString(this.logo);
        dest.writeString(this.icon);
        dest.writeString(this.link);
    }

    public static final Parcelable.Creator<AdverVideoItem> CREATOR = new Parcelable.Creator<AdverVideoItem>() {
        @Override
        public AdverVideoItem createFromParcel(Parcel source) {
            return new AdverVideoItem(source);
        }

        @Override
        public AdverVideoItem[] newArray(int size) {
            return new AdverVideoItem[size];
        }
    };
}
