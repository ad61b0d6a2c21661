/*
 * Exposes, on a singleton, one composable getter that builds the colors object through j2.a.b,
 * setting the first color to s1.b.g() and the other four to 0L. The work sits between composer.f
 * and composer.Q under one key, and j.S/j.R run only when j.G() is true.
 */
package com.pelnevan.customer.common.ui.composables;

import androidx.compose.material3.i2;
import androidx.compose.material3.j2;
import androidx.compose.runtime.h;
import androidx.compose.runtime.j;
import androidx.compose.ui.graphics.s1;

public final class DefaultAppBar {
    public static final DefaultAppBar INSTANCE = new DefaultAppBar();

    public final i2 getColors(h composer, int $changed) {
        composer.f(-1025025160);

        if (j.G()) {
            j.S(
                    -1025025160,
                    $changed,
                    -1,
                    "com.pelnevan.customer.common.ui.composables.DefaultAppBar.<get-colors> (AppBar.kt:36)"
            );
        }

        j2 appBarDefaults = j2.a;

        i2 ret = appBarDefaults.b(
                s1.b.g(),
                0L,
                0L,
                0L,
                0L,
                composer,
                (j2.b << 15) | 6,
                30
        );

        if (j.G()) {
            j.R();
        }

        composer.Q();

        return ret;
    }
}
