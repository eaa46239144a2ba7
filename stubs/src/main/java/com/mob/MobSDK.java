// Stand-in for MobTech ShareSDK (cn.sharesdk, com.mob), which is served only from MobTech's own
// repository. No service is reached.
package com.mob;

public class MobSDK {
    /** Would tell MobTech whether the user agreed to its privacy policy; callback may be null. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
