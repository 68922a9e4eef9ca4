package com.u8.sdk;

/**
 * The init answer handed to the game: sdkExit true marks a failed init; the extension is JSON.
 */
public class InitResult {
    private boolean sdkExit;
    private String extension;

    public boolean isSDKExit() {
        return sdkExit;
    }

    public void setSDKExit(boolean sdkExit) {
        this.sdkExit = sdkExit;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
