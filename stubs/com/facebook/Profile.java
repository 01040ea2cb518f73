// Stand-in (stubs/) for the Facebook SDK's Profile: the name of the logged-in user, set by the
// log-in stand-in when a log-in succeeds.
package com.facebook;

import java.io.Serializable;

public class Profile implements Serializable {
    private static Profile currentProfile;
    private final String name;

    public Profile(String name) {
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    public String getName() {
        return name;
    }
}
