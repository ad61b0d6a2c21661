/*
 * Creates OkHttp clients like the other API clients here, with a 30-second connect timeout and
 * 60-second read and write timeouts, but picks the logging level from the device's log setting for
 * the TaggstarApiClient tag.
 */
package com.gartetra.taggstar.network.api;

import android.util.Log;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class TaggstarApiClient {

    public final OkHttpClient.Builder buildClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The cookie manager is configured but never attached to the client.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Checked once per builder: BODY logs full headers and bodies while the tag is loggable at
        // DEBUG, and NONE logs nothing otherwise. A client that is already built keeps the level
        // it got.
        HttpLoggingInterceptor.Level level = Log.isLoggable("TaggstarApiClient", Log.DEBUG)
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
        interceptor.setLevel(level);
        builder.interceptors().add(interceptor);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        return builder;
    }

    public final OkHttpClient buildClient() {
        return buildClientBuilder().build();
    }
}
