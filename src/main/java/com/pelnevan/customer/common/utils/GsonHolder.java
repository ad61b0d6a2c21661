/*
 * Keeps one Gson instance, created when the class loads and shared through getGson.
 */
package com.pelnevan.customer.common.utils;

public abstract class GsonHolder {
    public static final com.google.gson.Gson gson = new com.google.gson.Gson();

    public static final com.google.gson.Gson getGson() {
        return gson;
    }
}
