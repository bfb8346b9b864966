/*
 * Builds Retrofit clients for ApiServices, all using Gson conversion and rooted at baseUrl().
 * getApiServices makes a new Retrofit on every call, with 60-second read and connect timeouts, and
 * stores it in the static retrofit field. getStatusApiServices builds its client once, under the
 * "status/" sub-path with default timeouts, and then returns the cached one.
 */
package com.fenrevik.app.india.retrofit;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdsApiClient {

    public static Retrofit retrofit = null;
    public static ApiServices statusApiServices;


    public static ApiServices getApiServices() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.readTimeout(1 * 60, TimeUnit.SECONDS);
        httpClient.connectTimeout(1 * 60, TimeUnit.SECONDS);
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        return retrofit.create(ApiServices.class);
    }

    /**
     * The server's address; the system property "app.api" points the app at another one.
     */
    public static String baseUrl() {
        return System.getProperty("app.api", "https://api.example/app/");
    }

    public static ApiServices getStatusApiServices() {
        if (statusApiServices == null) {
            statusApiServices = new Retrofit.Builder()
                    .baseUrl(baseUrl() + "status/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(ApiServices.class);
        }
        return statusApiServices;
    }
}
