/*
 * Groups the sizes, text styles, corner shape, colors and elevation shared by these buttons behind
 * one singleton. Sizes, the two label styles and the shape are built once during static
 * initialization and returned unchanged by plain getters. The color and elevation members are
 * composable and are rebuilt on every call from theme values read through b1.a.a with the caller's
 * composer. Every composable member opens with composer.f under its own integer key and closes
 * with composer.Q, and runs j.S and j.R only when j.G() is true, so the pairs stay balanced.
 */
package com.pelnevan.customer.common.ui.composables;

import androidx.compose.foundation.shape.f;
import androidx.compose.foundation.shape.g;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.b1;
import androidx.compose.material3.l;
import androidx.compose.material3.m;
import androidx.compose.runtime.h;
import androidx.compose.runtime.j;
import androidx.compose.ui.graphics.s1;
import androidx.compose.ui.text.h0;
import androidx.compose.ui.unit.i;
import androidx.compose.ui.unit.x;

public final class CtaButtons {
    public static final int UNSET = 0;
    public static final CtaButtons INSTANCE = new CtaButtons();
    /**
     * Each dimension is its integer passed through i.p. Only cornerShape below depends on one of
     * them, reading cornerRadius.
     */
    public static final float smallButtonHeight = i.p(
            34
    );
    public static final float largeButtonHeight = i.p(
            50
    );
    public static final float borderWidth = i.p(
            1
    );
    public static final float cornerRadius = i.p(
            8
    );
    public static final h0 labelTextStyle;
    public static final h0 boldLabelTextStyle;
    public static final f cornerShape;

    static {
        // Only the second argument is set, to x.f(14); every other slot is null or zero, and
        // 16777213 goes in the mask position.
        labelTextStyle = new h0(
                0L,
                x.f(
                        14
                ),
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                0L,
                null,
                null,
                null,
                0,
                0,
                null,
                16777213,
                null
        );
        // Differs from labelTextStyle in its size, x.f(17), in a third argument taken from
        // font.x.b.e(), and in its mask, 16777209.
        boldLabelTextStyle = new h0(
                0L,
                x.f(
                        17
                ),
                androidx.compose.ui.text.font.x.b.e(),
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                0L,
                null,
                null,
                null,
                0,
                0,
                null,
                16777209,
                null
        );
        // Static initializers run in source order, so cornerRadius already holds i.p(8) when g.c
        // reads it here.
        cornerShape = g.c(
                cornerRadius
        );
    }

    /**
     * Builds colors through m.a.b with getDefaultContainerColor as the only non-zero color. The
     * same composer is passed in, so the nested getter's f/Q pair runs between this method's own
     * pair.
     */
    public final l getDefaultColors(h composer, int $changed) {
        composer.f(1459273480);

        if (j.G()) {
            j.S(
                    1459273480,
                    $changed,
                    -1,
                    "com.pelnevan.customer.common.ui.composables.CtaButtons.<get-defaultColors> (CtaButtons.kt:49)"
            );
        }

        m buttonDefaults = m.a;
        // Keeps only bits 1 to 3 of the caller's flags for the nested call; for example, $changed
        // 22 (0b10110) forwards 6.
        int containerChanged = $changed & 14;

        l ret = buttonDefaults.b(
                this.getDefaultContainerColor(
                        composer,
                        containerChanged
                ),
                0L,
                0L,
                0L,
                composer,
                m.o << 12,
                14
        );

        if (j.G()) {
            j.R();
        }

        composer.Q();

        return ret;
    }

    /**
     * Returns one theme color read via O() as a raw long. getDefaultColors wraps it, and callers
     * may also use it directly.
     */
    public final long getDefaultContainerColor(h composer, int $changed) {
        composer.f(2015051435);

        if (j.G()) {
            j.S(
                    2015051435,
                    $changed,
                    -1,
                    "com.pelnevan.customer.common.ui.composables.CtaButtons.<get-defaultContainerColor> (CtaButtons.kt:39)"
            );
        }

        long ret = b1.a.a(
                composer,
                b1.b
        )
                .O();

        if (j.G()) {
            j.R();
        }

        composer.Q();

        return ret;
    }

    /**
     * Mirrors getDefaultColors step for step but takes its one color from
     * getGreenVariantContainerColor.
     */
    public final l getGreenVariantColors(h composer, int $changed) {
        composer.f(-1724452730);

        if (j.G()) {
            j.S(
                    -1724452730,
                    $changed,
                    -1,
                    "com.pelnevan.customer.common.ui.composables.CtaButtons.<get-greenVariantColors> (CtaButtons.kt:60)"
            );
        }

        m buttonDefaults = m.a;
        int containerChanged = $changed & 14;
        l ret = buttonDefaults.b(
                this.getGreenVariantContainerColor(
                        composer,
                        containerChanged
                ),
                0L,
                0L,
                0L,
                composer,
                m.o << 12,
                14
        );

        if (j.G()) {
            j.R();
        }

        composer.Q();

        return ret;
    }

    /**
     * Works like getDefaultContainerColor but reads a0() from the same theme object.
     */
    public final long getGreenVariantContainerColor(h composer, int $changed) {
        composer.f(-1298826287);

        if (j.G()) {
            j.S(
                    -1298826287,
                    $changed,
                    -1,
                    "com.pelnevan.customer.common.ui.composables.CtaButtons.<get-greenVariantContainerColor> (CtaButtons.kt:41)"
            );
        }

        long ret = b1.a.a(
                composer,
                b1.b
        )
                .a0();

        if (j.G()) {
            j.R();
        }

        composer.Q();

        return ret;
    }

    /**
     * When bit 1 of $default is set, defaultElevation is treated as omitted and becomes i.p(2)
     * before any tracing. That value then fills the first, third and fifth elevation arguments.
     */
    public final ButtonElevation elevatedButtonElevation(
            float defaultElevation,
            h composer,
            int $changed,
            int $default
    ) {
        composer.f(1938377739);

        if (($default & 1) != 0) {
            defaultElevation = i.p(
                    2
            );
        }

        if (j.G()) {
            j.S(
                    1938377739,
                    $changed,
                    -1,
                    "com.pelnevan.customer.common.ui.composables.CtaButtons.elevatedButtonElevation (CtaButtons.kt:87)"
            );
        }

        // Copies $changed & 14 into three 3-bit groups at shifts 0, 6 and 12. This matches the
        // spacing of the first, third and fifth arguments, which receive defaultElevation
        // unchanged. For example, $changed = 6 gives 6 | 384 | 24576 = 24966, before m.o << 15 is
        // ORed in.
        int changedFlags =
                ($changed & 14) | (($changed << 6) & 896) | (($changed << 12) & 57344);
        m buttonDefaults = m.a;
        // Pressed and hovered states sit one dp above the given elevation.
        ButtonElevation elevation = buttonDefaults.d(
                defaultElevation,
                i.p(
                        i.p(
                                1
                        ) + defaultElevation
                ),
                defaultElevation,
                i.p(
                        i.p(
                                1
                        ) + defaultElevation
                ),
                defaultElevation,
                composer,
                (changedFlags) | (m.o << 15),
                0
        );

        if (j.G()) {
            j.R();
        }

        composer.Q();

        return elevation;
    }

    public final float getSmallButtonHeight() {
        return smallButtonHeight;
    }

    public final float getLargeButtonHeight() {
        return largeButtonHeight;
    }

    public final float getBorderWidth() {
        return borderWidth;
    }

    public final float getCornerRadius() {
        return cornerRadius;
    }

    public final h0 getLabelTextStyle() {
        return labelTextStyle;
    }

    public final h0 getBoldLabelTextStyle() {
        return boldLabelTextStyle;
    }

    /**
     * Unlike the other color getters, this one fills two slots, the first with s1.b.i() and the
     * third with s1.b.g(). It passes 10 as the mask and ORs 0x186 into the flags.
     */
    public final l getOutlinedColors(h composer, int $changed) {
        composer.f(-1282618);

        if (j.G()) {
            j.S(
                    -1282618,
                    $changed,
                    -1,
                    "com.pelnevan.customer.common.ui.composables.CtaButtons.<get-outlinedColors> (CtaButtons.kt:54)"
            );
        }

        m buttonDefaults = m.a;
        l ret = buttonDefaults.b(
                s1.b.i(),
                0L,
                s1.b.g(),
                0L,
                composer,
                m.o << 12 | 0x186,
                10
        );

        if (j.G()) {
            j.R();
        }

        composer.Q();

        return ret;
    }

    /**
     * Uses m.a.r instead of m.a.b, leaves the first slot at 0L and takes the second from the
     * theme's E(), with 13 as the mask.
     */
    public final l getSecondaryOutlinedColors(h composer, int $changed) {
        composer.f(-1953257624);

        if (j.G()) {
            j.S(
                    -1953257624,
                    $changed,
                    -1,
                    "com.pelnevan.customer.common.ui.composables.CtaButtons.<get-secondaryOutlinedColors> (CtaButtons.kt:75)"
            );
        }

        m buttonDefaults = m.a;
        l ret = buttonDefaults.r(
                0L,
                b1.a.a(
                        composer,
                        b1.b
                )
                        .E(),
                0L,
                0L,
                composer,
                m.o << 12,
                13
        );

        if (j.G()) {
            j.R();
        }

        composer.Q();

        return ret;
    }

    public final f getCornerShape() {
        return cornerShape;
    }
}
