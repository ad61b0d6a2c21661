package com.gartetra.powerreviews.network.api;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class PowerReviewsApiClient {

    /**
     * Returns an unbuilt builder so callers can add settings before build(). Level NONE keeps
     * request and response bodies and headers out of the log.
     */
    public final OkHttpClient.Builder buildClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The cookie manager is configured but never attached to the client.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(interceptor);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        return builder;
    }

    /**
     * Each call makes a new builder and therefore a separate client with its own connection pool.
     */
    public final OkHttpClient buildClient() {
        return buildClientBuilder().build();
    }
}
