// Stand-in for the Tencent ad SDK's VideoOption: how the video of an ad plays (autoplay policy, muting).
package com.qq.e.ads.cfg;

public class VideoOption {

    int autoPlayPolicy = AutoPlayPolicy.WIFI;
    boolean autoPlayMuted = true;
    boolean detailPageMuted;

    public static class AutoPlayPolicy {
        public static final int WIFI = 0;
    }

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            option.detailPageMuted = muted;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
