/*
 * Gson wrapper whose videos list is read from the response's "msg" key.
 */
package com.fenrevik.app.india.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoListResponse {
    @SerializedName("msg")
    public ArrayList<Video> videos;

    public ArrayList<Video> getVideos() {
        return videos;
    }
}
