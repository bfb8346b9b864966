package com.fenrevik.app.india.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one template row of getdatacategorywise1.php's "msg" list.
 */
public class Video {
    /**
     * The preview video.
     */
    @SerializedName("url")
    String url;

    /**
     * The grid's thumbnail image.
     */
    @SerializedName("thumb")
    String thumbnail;

    /**
     * The name of the template's folder inside its zip, and of the zip itself.
     */
    @SerializedName("file_name")
    String fileName;

    /**
     * The template zip.
     */
    @SerializedName("download_url")
    String downloadUrl;

    /**
     * Gson leaves a field null when the row lacks its key.
     */
    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
