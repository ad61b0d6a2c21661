/*
 * Sorts the current screen into a width bucket and a height bucket using the Android Configuration
 * read through the composer. It returns a WindowInfo holding both buckets and both raw dp sizes,
 * each passed through i.p. A new WindowInfo is built on every call. composer.f/Q and the
 * j.G-guarded j.S/j.R calls bracket the work in matched pairs.
 */
package com.pelnevan.customer.common.theme;

import android.content.res.Configuration;

import androidx.compose.runtime.h;
import androidx.compose.runtime.j;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.unit.i;

public abstract class WindowInfoKt {

    public static final WindowInfo rememberWindowInfo(h composer, int $changed) {
        composer.f(-887879423);

        if (j.G()) {
            j.S(
                    -887879423,
                    $changed,
                    -1,
                    "com.pelnevan.customer.common.theme.rememberWindowInfo (WindowInfo.kt:8)"
            );
        }

        Configuration configuration = (Configuration) composer.D(
                AndroidCompositionLocals_androidKt.f()
        );

        // Width buckets by screenWidthDp are: up to 320 Medium, 321–360 Large, 361–400 Compact,
        // 401–599 Expanded, 600–839 ExtraExpanded, and 840 and up ExtraLarge. For example, 360
        // gives Large, and 600 gives ExtraExpanded because the last two tests are strict.
        WindowWidthType widthSize;
        if (configuration.screenWidthDp <= 320) {
            widthSize = WindowWidthType.Medium.instance;
        } else if (configuration.screenWidthDp <= 360) {
            widthSize = WindowWidthType.Large.instance;
        } else if (configuration.screenWidthDp <= 400) {
            widthSize = WindowWidthType.Compact.instance;
        } else if (configuration.screenWidthDp < 600) {
            widthSize = WindowWidthType.Expanded.instance;
        } else if (configuration.screenWidthDp < 840) {
            widthSize = WindowWidthType.ExtraExpanded.instance;
        } else {
            widthSize = WindowWidthType.ExtraLarge.instance;
        }

        // Height buckets by screenHeightDp are: up to 550 Medium, 551–645 Expanded, 646–833
        // Compact, 834–899 ExtraLarge, and 900 and up Large. For example, 645 gives Expanded and
        // 900 gives Large.
        WindowHeightType heightSize;
        if (configuration.screenHeightDp <= 550) {
            heightSize = WindowHeightType.Medium.instance;
        } else if (configuration.screenHeightDp <= 645) {
            heightSize = WindowHeightType.Expanded.instance;
        } else if (configuration.screenHeightDp <= 833) {
            heightSize = WindowHeightType.Compact.instance;
        } else if (configuration.screenHeightDp < 900) {
            heightSize = WindowHeightType.ExtraLarge.instance;
        } else {
            heightSize = WindowHeightType.Large.instance;
        }

        WindowInfo windowInfo = new WindowInfo(
                widthSize,
                heightSize,
                i.p(configuration.screenWidthDp),
                i.p(configuration.screenHeightDp),
                null
        );

        if (j.G()) {
            j.R();
        }

        composer.Q();

        return windowInfo;
    }
}
