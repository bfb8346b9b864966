/*
 * Retrofit interface for the app's server calls. Three JSON POSTs go to PHP scripts for videos by
 * category, searched videos and all categories. Four GETs send query parameters for ad settings,
 * status videos and the category list. Each method returns a Call that the caller must enqueue or
 * execute. Paths resolve against the base URL of the client that created the interface.
 */
package com.fenrevik.app.india.retrofit;

import com.fenrevik.app.india.model.AdConfig;
import com.fenrevik.app.india.model.CategoryItem;
import com.fenrevik.app.india.model.VideoListResponse;
import com.fenrevik.app.india.videostatus.model.VideoStatus;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiServices {

    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @POST("getdatacategorywise1.php")
    Call<VideoListResponse> getCatVideo(@Body JsonObject jsonObject);

    /**
     * Posts to the same script as getCatVideo, so the JSON body alone sets what is searched.
     */
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @POST("getdatacategorywise1.php")
    Call<VideoListResponse> getSearchedVideo(@Body JsonObject jsonObject);

    @Headers({
            "Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"
    })
    @POST("getallcategory.php")
    Call<Object> getAllCategory(@Body JsonObject jsonObject);

    /**
     * "app" selects whose ad settings come back, as a list of AdConfig.
     */
    @GET("getAllAds.php")
    Call<List<AdConfig>> getAdsData(@Query("app") String app);

    /**
     * The three default.php calls share one script and differ in "type" and the extra query
     * values. Retrofit omits a query parameter whose String value is null.
     */
    @GET("default.php")
    Call<List<VideoStatus>> getCategoriesVideos(@Query("page") int pageNo, @Query("device-id") String deviceId, @Query("type") String type, @Query("s") String search);

    @GET("default.php")
    Call<List<VideoStatus>> getVideosList(@Query("page") int pageNo, @Query("device-id") String deviceId, @Query("type") String typeNew, @Query("lang") int lang);

    @GET("default.php")
    Call<List<CategoryItem>> getCategoriesList(@Query("type") String type);
}
