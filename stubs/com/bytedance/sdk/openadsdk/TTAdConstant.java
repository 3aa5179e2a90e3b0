// Stand-in for the Pangle ad SDK's TTAdConstant: the constants the project passes or compares.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    /** Interaction type of an ad that downloads an app. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    /** Interaction type of an ad that opens a page in the browser. */
    public static final int INTERACTION_TYPE_BROWSER = 2;

    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
