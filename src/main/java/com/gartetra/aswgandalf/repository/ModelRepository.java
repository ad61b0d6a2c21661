package com.gartetra.aswgandalf.repository;

import android.content.Context;

/**
 * Keys are of type K, so create and store are given keys of the same type.
 */
public interface ModelRepository<K> {
    CacheEntry create(Context context, K key);

    void store(Context context, K key, Object value);
}
