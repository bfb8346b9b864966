package com.fenrevik.app.india.retrofit;

import j.c0;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdsApiClient {

    public static Retrofit retrofit = null;
    public static ApiServices statusApiServices;


    /**
     * Builds a fresh client and Retrofit on every call, replacing the static retrofit field.
     */
    public static ApiServices getApiServices() {
        c0.a httpClient = new c0.a();
        // Both builder settings get 60 seconds.
        httpClient.I(1 * 60, TimeUnit.SECONDS);
        httpClient.c(1 * 60, TimeUnit.SECONDS);
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/app/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.a())
                .build();
        return retrofit.create(ApiServices.class);
    }

    public static ApiServices getStatusApiServices() {
        // Built once on first call and reused; uses Retrofit's default client.
        if (statusApiServices == null) {
            statusApiServices = new Retrofit.Builder()
                    .baseUrl("https://api.example/app/status/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(ApiServices.class);
        }
        return statusApiServices;
    }
}
