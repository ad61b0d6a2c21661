/*
 * Builds two color objects inside a composition, one named for checkboxes and one for switches,
 * each from values read off b1.a.a with the caller's composer. Both getters follow one pattern:
 * composer.f under a fixed integer key, j.S with that same key and a source label only when j.G()
 * is true, the build itself, then j.R under the same check and composer.Q, so each pair of calls
 * stays balanced on every path.
 */
package com.pelnevan.customer.common.theme;

import androidx.compose.material3.b1;
import androidx.compose.material3.d2;
import androidx.compose.material3.e2;
import androidx.compose.material3.w;
import androidx.compose.material3.x;
import androidx.compose.runtime.h;
import androidx.compose.runtime.j;
import androidx.compose.ui.graphics.s1;

public abstract class ColorsKt {

    public static final w getCheckboxDefaultColors(h composer, int $changed) {
        composer.f(1363486088);
        if (j.G()) {
            j.S(
                    1363486088,
                    $changed,
                    -1,
                    "com.pelnevan.customer.common.theme.<get-CheckboxDefaultColors> (Colors.kt:18)"
            );
        }

        // Only the first color slot comes from the theme, via E(); the other five are passed as
        // 0L.
        w ret = x.a.b(
                b1.a.a(
                        composer,
                        b1.b
                )
                        .E(),
                0L,
                0L,
                0L,
                0L,
                0L,
                composer,
                x.b_3 << 18,
                62
        );

        if (j.G()) {
            j.R();
        }
        composer.Q();

        return ret;
    }

    public static final d2 getSwitchDefaultColors(h composer, int $changed) {
        composer.f(1126673113);
        if (j.G()) {
            j.S(
                    1126673113,
                    $changed,
                    -1,
                    "com.pelnevan.customer.common.theme.<get-SwitchDefaultColors> (Colors.kt:11)"
            );
        }

        e2 composable = e2.a;
        b1 theme = b1.a;
        int themeChanged = b1.b;

        // Two theme reads through the cached locals fill the first two color slots, the sixth gets
        // s1.r applied to s1.b.a() with 0.1F, and every other color slot is 0L.
        d2 ret = composable.b(
                theme.a(
                        composer,
                        themeChanged
                )
                        .G(),
                theme.a(
                        composer,
                        themeChanged
                )
                        .Z(),
                0L,
                0L,
                0L,
                s1.r(
                        s1.b.a(),
                        0.1F,
                        0.0F,
                        0.0F,
                        0.0F,
                        14,
                        null
                ),
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                composer,
                196608,
                e2.c << 18,
                65500
        );

        if (j.G()) {
            j.R();
        }
        composer.Q();

        return ret;
    }
}
