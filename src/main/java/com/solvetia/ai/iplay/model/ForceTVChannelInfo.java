/*
 * Carries the engine's reported download rate as a string, so callers must parse it before doing
 * any arithmetic.
 */
package com.solvetia.ai.iplay.model;

/**
 * Channel state reported by the ForceTV P2P engine; the download rate in kbps.
 */
public class ForceTVChannelInfo {

    private String download_flowkbps;

    public String getDownload_flowkbps() {
        return download_flowkbps;
    }

    public void setDownload_flowkbps(String download_flowkbps) {
        this.download_flowkbps = download_flowkbps;
    }
}
