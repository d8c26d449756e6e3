package com.aitak.model;

import java.io.Serializable;

/**
 * Stand-in model of the IPTV client library (not available from a registry): one playable
 * episode of a programme and its address.
 */
public class VideoInfo implements Serializable {
    private int season;
    private int episode;
    private int videoid;
    private String videoname;
    private String subtitle;
    private String p2purl;

    public void setSeason(int season) {
        this.season = season;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getP2purl() {
        return p2purl;
    }

    public void setP2purl(String p2purl) {
        this.p2purl = p2purl;
    }
}
