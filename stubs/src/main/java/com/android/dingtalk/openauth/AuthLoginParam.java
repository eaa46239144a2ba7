// Stand-in for the DingTalk sign-in SDK (com.android.dingtalk.openauth), which no public registry
// serves. Sign-in goes through the DingTalk app, which isn't here, so it never starts.
package com.android.dingtalk.openauth;

/** What a sign-in asks DingTalk for; with no DingTalk here, nothing reads it. */
public class AuthLoginParam {
    public static class AuthLoginParamBuilder {
        public static AuthLoginParamBuilder newBuilder() {
            return new AuthLoginParamBuilder();
        }

        public AuthLoginParamBuilder appId(String appId) {
            return this;
        }

        public AuthLoginParamBuilder redirectUri(String redirectUri) {
            return this;
        }

        public AuthLoginParamBuilder responseType(String responseType) {
            return this;
        }

        public AuthLoginParamBuilder scope(String scope) {
            return this;
        }

        public AuthLoginParamBuilder nonce(String nonce) {
            return this;
        }

        public AuthLoginParamBuilder state(String state) {
            return this;
        }

        public AuthLoginParamBuilder prompt(String prompt) {
            return this;
        }

        public AuthLoginParam build() {
            return new AuthLoginParam();
        }
    }
}
