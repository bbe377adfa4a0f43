/*
 * Stand-in for the Tencent IM SDK's user profile: the identifier of a message's sender.
 */
package com.tencent.imsdk;

public class TIMUserProfile {
    private final String identifier;

    public TIMUserProfile() {
        this("");
    }

    public TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
