// Stand-in for the Tencent ad SDK's GlobalSetting: the channel and the personalised-ads state (0 on, 1 off).
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    /**
     * Stored here but never read, unlike the SDK.
     */
    private static int channel;
    private static int personalizedState;

    public static void setChannel(int value) {
        channel = value;
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }
}
