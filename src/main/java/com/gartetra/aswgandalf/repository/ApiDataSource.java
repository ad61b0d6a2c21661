package com.gartetra.aswgandalf.repository;

import kotlin.coroutines.Continuation;

public interface ApiDataSource {
    /**
     * The trailing Continuation is how a Kotlin suspend function appears when called from Java.
     */
    Object fetch(String url, Class<?> modelClass, Continuation continuation);
}
