package com.pelnevan.customer.common.utils;

public abstract class GsonHolder {
    /**
     * Built once when the class loads and shared by every getGson caller.
     */
    public static final com.google.gson.d gson = new com.google.gson.d();

    public static final com.google.gson.d getGson() {
        return gson;
    }
}
