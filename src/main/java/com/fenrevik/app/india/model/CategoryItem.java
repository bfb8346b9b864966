/*
 * Gson model for one category, holding its name and image URL, as getCategoriesList returns. The
 * setters let code build or change items locally.
 */
package com.fenrevik.app.india.model;

import com.google.gson.annotations.SerializedName;

public class CategoryItem {
    @SerializedName("category")
    String category;
    @SerializedName("image_url")
    String imageUrl;

    public String getCategory() {
        return category;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
