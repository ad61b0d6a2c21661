/*
 * Builds three font families once, when the class is first initialized, and exposes them through
 * static final fields and getters that return the same objects on every call. Each family comes
 * from k.b over one or more n.b entries, each pairing a resource id from ViewIds with a second
 * argument. The primary and secondary families hold one entry each, and the mixed family holds
 * four. Callers share these instances rather than building their own.
 */
package com.pelnevan.customer.common.theme;

import androidx.compose.ui.text.font.i;
import androidx.compose.ui.text.font.k;
import androidx.compose.ui.text.font.n;
import androidx.compose.ui.text.font.x;

public abstract class FontsKt {
    public static final i primaryFont;
    public static final i secondaryFont;
    public static final i mixedFontFamily;

    static {
        // One local is reused for all three families; each result is stored in its field before
        // the next k.b call overwrites the local.
        i fontFamily = k.b(
                n.b(
                        com.pelnevan.customer.common.ViewIds.primaryFont,
                        x.b.a(),
                        0,
                        0,
                        12,
                        null
                )
        );
        primaryFont = fontFamily;
        fontFamily = k.b(
                n.b(
                        com.pelnevan.customer.common.ViewIds.secondaryFont,
                        x.b.f(),
                        0,
                        0,
                        12,
                        null
                )
        );
        secondaryFont = fontFamily;
        // The four entries keep this order. Only the first passes null where the others pass an
        // x.b value, and it passes 14 instead of 12 as its fifth argument.
        fontFamily = k.b(
                n.b(
                        com.pelnevan.customer.common.ViewIds.mixedRegular,
                        null,
                        0,
                        0,
                        14,
                        null
                ),
                n.b(
                        com.pelnevan.customer.common.ViewIds.mixedSecondary,
                        x.b.e(),
                        0,
                        0,
                        12,
                        null
                ),
                n.b(
                        com.pelnevan.customer.common.ViewIds.mixedTertiary,
                        x.b.g(),
                        0,
                        0,
                        12,
                        null
                ),
                n.b(
                        com.pelnevan.customer.common.ViewIds.mixedQuaternary,
                        x.b.a(),
                        0,
                        0,
                        12,
                        null
                )
        );
        mixedFontFamily = fontFamily;
    }

    public static final i getPrimaryFont() {
        return primaryFont;
    }

    public static final i getSecondaryFont() {
        return secondaryFont;
    }

    public static final i getMixedFontFamily() {
        return mixedFontFamily;
    }
}
