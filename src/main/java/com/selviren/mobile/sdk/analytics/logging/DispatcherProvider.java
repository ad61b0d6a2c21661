/*
 * Hands out kotlinx coroutine dispatchers through one shared instance: the main dispatcher and the
 * IO dispatcher, each fetched from Dispatchers on every call rather than stored.
 */
package com.selviren.mobile.sdk.analytics.logging;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

/**
 * Provides the coroutine dispatchers used by the SDK.
 */
public final class DispatcherProvider {
    public static final DispatcherProvider instance = new DispatcherProvider();

    @NotNull
    public final CoroutineDispatcher getMainDispatcher() {
        return Dispatchers.getMain();
    }

    @NotNull
    public final CoroutineDispatcher getIoDispatcher() {
        return Dispatchers.getIO();
    }
}
