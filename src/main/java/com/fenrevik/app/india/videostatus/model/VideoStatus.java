package com.fenrevik.app.india.videostatus.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one status video row of status/default.php. It is Serializable because the whole
 * list is handed to the player screen as an intent extra.
 */
public class VideoStatus implements Serializable {
    @SerializedName("id")
    public int id;

    @SerializedName("title")
    String title;

    @SerializedName("video_url")
    public String videoUrl;

    @SerializedName("thumbnail")
    String thumbnail;

    @SerializedName("likes")
    public int likes;

    @SerializedName("downloads")
    int downloads;

    @SerializedName("shares")
    int shares;

    /**
     * Whether this device liked the video; set on the device after the server answers.
     */
    public boolean liked;

    /**
     * Plays the "video_url" field.
     */
    public String getPlaybackUrl() {
        return videoUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public int getLikes() {
        return likes;
    }

    public int getDownloads() {
        return downloads;
    }

    public int getShares() {
        return shares;
    }

    /**
     * Unlike the setters below, this takes a plain int, so it always replaces the count.
     */
    public void setLikes(int likes) {
        this.likes = likes;
    }

    /**
     * A null count (the server could not be read) keeps the count shown before.
     */
    public void setDownloads(Integer downloads) {
        // Gson fills downloads and shares from the row. Afterwards, only a non-null count changes
        // them.
        if (downloads != null) {
            this.downloads = downloads;
        }
    }

    /**
     * Same rule as setDownloads: a null count keeps the count shown.
     */
    public void setShares(Integer shares) {
        if (shares != null) {
            this.shares = shares;
        }
    }
}
