/*
 * Provides, on a singleton, one composable getter that builds a TextFieldColors from
 * TextFieldDefaults.a.s, setting a single color and leaving every other slot as 0L or null. The
 * call sits between composer.f and composer.Q under one key, and the j.S/j.R trace pair runs only
 * when j.G() is true. Callers get a new object from each call.
 */
package com.pelnevan.customer.common.ui.composables;

import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldDefaults;
import androidx.compose.runtime.h;
import androidx.compose.runtime.j;
import androidx.compose.ui.graphics.s1;

public final class TextFields {
    public static final int UNSET = 0;
    public static final TextFields INSTANCE = new TextFields();

    public final TextFieldColors getDefaultColors(h composer, int $changed) {
        composer.f(-1786334377);
        if (j.G()) {
            j.S(
                    -1786334377,
                    $changed,
                    -1,
                    "com.pelnevan.customer.common.ui.composables.TextFields.<get-defaultColors> (TextFields.kt:9)"
            );
        }

        TextFieldDefaults textFieldDefaults = TextFieldDefaults.a;

        // Of the 41 arguments before composer, only the fifth is set, to s1.b.g(); the ninth is
        // null and the rest are 0L. The seven ints after composer are passed as written.
        TextFieldColors ret = textFieldDefaults.s(
                0L,
                0L,
                0L,
                0L,
                s1.b.g(),
                0L,
                0L,
                0L,
                null,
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
                0L,
                0L,
                composer,
                24576,
                0,
                0,
                0,
                48,
                2147483631,
                1023
        );

        if (j.G()) {
            j.R();
        }

        composer.Q();

        return ret;
    }
}
