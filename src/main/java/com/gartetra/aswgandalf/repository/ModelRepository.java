package com.gartetra.aswgandalf.repository;

import android.content.Context;

/**
 * Keys are untyped Objects, so load and save must be given matching keys.
 */
public interface ModelRepository {
    CacheEntry load(Context context, Object key);

    void save(Context context, Object key, Object value);
}
