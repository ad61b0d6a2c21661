/*
 * Kotlin suspend-style fetch: the Continuation receives an ApiResponseWrapper holding the
 * requested model class.
 */
package com.gartetra.aswgandalf.repository;

import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper;
import kotlin.coroutines.Continuation;

public interface ApiDataSource {
    <T> Object fetch(String url, Class<T> modelClass, Continuation<? super ApiResponseWrapper<T>> continuation);
}
