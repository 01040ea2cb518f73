// Stand-in (stubs/) for the AIHelp SDK (customer service; its server cannot be had here): the user info sent with updateUserInfo.
package net.aihelp.config;

import net.aihelp.config.enums.PushPlatform;

public class UserConfig {
    public final String userId;
    public final String userName;
    public final String serverId;
    public final String userTags;
    public final String customData;
    public final PushPlatform pushPlatform;
    public final String pushToken;
    public final boolean syncCrmInfo;

    private UserConfig(Builder b) {
        userId = b.userId;
        userName = b.userName;
        serverId = b.serverId;
        userTags = b.userTags;
        customData = b.customData;
        pushPlatform = b.pushPlatform;
        pushToken = b.pushToken;
        syncCrmInfo = b.syncCrmInfo;
    }

    public static class Builder {
        private String userId;
        private String userName;
        private String serverId;
        private String userTags;
        private String customData;
        private PushPlatform pushPlatform;
        private String pushToken;
        private boolean syncCrmInfo;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setServerId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder setUserTags(String userTags) {
            this.userTags = userTags;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public Builder setPushPlatform(PushPlatform pushPlatform) {
            this.pushPlatform = pushPlatform;
            return this;
        }

        public Builder setPushToken(String pushToken) {
            this.pushToken = pushToken;
            return this;
        }

        public Builder setSyncCrmInfo(boolean syncCrmInfo) {
            this.syncCrmInfo = syncCrmInfo;
            return this;
        }

        public UserConfig build() {
            return new UserConfig(this);
        }
    }
}
