/*
 * Pairs an auth token with its user data and lets Android carry the pair across a Parcel, writing
 * and reading both as nested parcelables in a fixed order.
 */
package com.twitter.sdk.android.core.internal.oauth;

import android.os.Parcel;
import android.os.Parcelable;

import com.twitter.sdk.android.core.TwitterAuthToken2;
import com.twitter.sdk.android.core.TwitterMe2;

public class OAuthResponse2 implements Parcelable {
    public final TwitterAuthToken2 authToken;

    public final TwitterMe2 data;

    public OAuthResponse2(TwitterAuthToken2 authToken, TwitterMe2 data) {
        this.authToken = authToken;
        this.data = data;
    }
    /**
     * Reads in the same order writeToParcel writes, token then data; changing one order without
     * the other would give each field the wrong bytes.
     */
    private OAuthResponse2(Parcel in) {
        this.authToken = in.readParcelable(TwitterAuthToken2.class.getClassLoader());
        this.data = in.readParcelable(TwitterMe2.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<OAuthResponse2> CREATOR
            = new Parcelable.Creator<OAuthResponse2>() {
        public OAuthResponse2 createFromParcel(Parcel in) {
            return new OAuthResponse2(in);
        }

        public OAuthResponse2[] newArray(int size) {
            return new OAuthResponse2[size];
        }
    };

    @Override
    public String toString() {
        return "authToken" + '=' + authToken +  "," + "data" + '=' + data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Token must stay first to match the private Parcel constructor.
        out.writeParcelable(this.authToken, flags);
        out.writeParcelable(this.data, flags);
    }
}
