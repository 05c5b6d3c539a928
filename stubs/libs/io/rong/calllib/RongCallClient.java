// Stand-in for RongCloud's call client (not on Maven Central): keeps the codec and capture settings this app sets; places no calls.
package io.rong.calllib;

public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();
    private boolean[] mediaCodecConfig;
    private boolean captureType;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    public void setMediaCodecConfig(boolean encode, boolean decode, boolean hardware) {
        mediaCodecConfig = new boolean[]{encode, decode, hardware};
    }

    public boolean[] getMediaCodecConfig() {
        return mediaCodecConfig;
    }

    public void setCaptureType(boolean captureType) {
        this.captureType = captureType;
    }

    public boolean getCaptureType() {
        return captureType;
    }
}
