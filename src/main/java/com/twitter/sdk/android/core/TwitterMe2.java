/*
 * Holds the signed-in user's id and username and can be passed in a Parcel. writeToParcel writes
 * id then username and CREATOR reads them in the same order, so a new field needs both changed.
 */
package com.twitter.sdk.android.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user as the OAuth2 sign-in returns it. The id is a numeric string.
 */
public class TwitterMe2 implements Parcelable {
    public String id;
    public String username;

    public TwitterMe2(String id, String username) {
        this.id = id;
        this.username = username;
    }

    public static final Parcelable.Creator<TwitterMe2> CREATOR = new Parcelable.Creator<TwitterMe2>() {
        public TwitterMe2 createFromParcel(Parcel in) {
            return new TwitterMe2(in.readString(), in.readString());
        }

        public TwitterMe2[] newArray(int size) {
            return new TwitterMe2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(username);
    }
}
