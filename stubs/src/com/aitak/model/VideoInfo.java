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

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public int getVideoid() {
        return videoid;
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

    public String getSubtitle() {
        return subtitle;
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
