/*
 * Holds the access and refresh tokens of an OAuth2 sign-in and can be passed in a Parcel.
 * writeToParcel writes access_token then refresh_token, and CREATOR reads them back in that same
 * order, so the two must change together.
 */
package com.twitter.sdk.android.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The OAuth2 tokens of a Twitter sign-in.
 */
public class TwitterAuthToken2 implements Parcelable {
    public String access_token;
    public String refresh_token;

    public TwitterAuthToken2(String access_token, String refresh_token) {
        this.access_token = access_token;
        this.refresh_token = refresh_token;
    }

    public static final Parcelable.Creator<TwitterAuthToken2> CREATOR = new Parcelable.Creator<TwitterAuthToken2>() {
        public TwitterAuthToken2 createFromParcel(Parcel in) {
            return new TwitterAuthToken2(in.readString(), in.readString());
        }

        public TwitterAuthToken2[] newArray(int size) {
            return new TwitterAuthToken2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field order here must match createFromParcel; writeString also carries a null token
        // through.
        out.writeString(access_token);
        out.writeString(refresh_token);
    }
}
