// Stand-in for the ad service, which is not served here: no ad ever loads.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        private final VideoOptions options = new VideoOptions();

        /**
         * Argument ignored here.
         */
        public Builder setStartMuted(boolean startMuted) { return this; }

        public VideoOptions build() { return options; }
    }
}
