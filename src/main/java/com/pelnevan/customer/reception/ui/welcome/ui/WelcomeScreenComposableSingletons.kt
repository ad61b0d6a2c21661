/*
 * Holds three composable lambdas as single instances in an object, each built once through
 * ComposableLambdaKt.c with its own integer key and later invoked with a Composer and a changed
 * flag word. Every lambda follows the same path: it tests the flags and the composer, then either
 * draws its content between a pair of guarded calls or calls composer.C() and draws nothing. The
 * first lambda paints the welcome drawable, the second an icon from the rounded icon set, and the
 * third renders the whole WelcomeScreen with sample state and empty callbacks.
 */
package com.pelnevan.customer.reception.ui.welcome.ui

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.e
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.PainterResources_androidKt
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.reception.ui.welcome.data.WelcomeUiState

// Composable lambdas of the welcome screen, created once and shared.
internal object WelcomeScreenComposableSingletons {

    /**
     * The same integer key given here is passed again to the guarded call inside the body, so
     * editing one without the other leaves the two out of step.
     */
    val lambda1: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.c(
            -2099575957,
            false
        ) { composer: Composer, changed: Int ->
            if (((changed and 0x0000000b) != 2) || ((!composer.u()))) {
                // The body runs when changed masked with 0x0b is not 2, or when composer.u()
                // returns false; for example changed 3 gives 3 and 11 = 3, so the image is drawn,
                // while changed 2 gives 2 and leaves the choice to composer.u().
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        -2099575957,
                        changed,
                        -1,
                        "com.pelnevan.customer.reception.ui.welcome.ui.ComposableSingletons\$WelcomeScreenKt.lambda-1.<anonymous> (WelcomeScreen.kt:155)"
                    )
                }
                // Paints the drawable DrawableIds.welcomeImage, loaded through the composer this
                // lambda receives.
                ImageKt.a(
                    PainterResources_androidKt.d(
                        DrawableIds.welcomeImage,
                        composer,
                        0
                    ),
                    "",
                    SizeKt.h(
                        Modifier.a,
                        0f,
                        1,
                        null
                    ),
                    null,
                    null,
                    0f,
                    null,
                    composer,
                    440,
                    0x78
                )
                // The same check as before the image guards this closing call, so the opening and
                // closing calls run as a pair whenever the check answers the same both times.
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            } else {
                // Reached only when the masked flags equal 2 and composer.u() is true; nothing is
                // drawn on this path.
                composer.C()
            }
        }

    internal val lambda2: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.c(
            -1313757622,
            false
        ) { composer: Composer, changed: Int ->
            if (((changed and 0x0000000b) != 2) || ((!composer.u()))) {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        -1313757622,
                        changed,
                        -1,
                        "com.pelnevan.customer.reception.ui.welcome.ui.ComposableSingletons\$WelcomeScreenKt.lambda-2.<anonymous> (WelcomeScreen.kt:164)"
                    )
                }
                // Shows an icon taken from Icons.Rounded.
                IconKt.b(
                    e.a(Icons.Rounded.a),
                    "",
                    null,
                    0L,
                    composer,
                    48,
                    12
                )
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            } else {
                composer.C()
            }
        }

    internal val lambda3: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.c(
            -2076524830,
            false
        ) { composer: Composer, changed: Int ->
            if (((changed and 0x0000000b) != 2) || ((!composer.u()))) {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        -2076524830,
                        changed,
                        -1,
                        "com.pelnevan.customer.reception.ui.welcome.ui.ComposableSingletons\$WelcomeScreenKt.lambda-3.<anonymous> (WelcomeScreen.kt:259)"
                    )
                }
                // Renders the full screen from WelcomeUiState.Companion.sample() with false for
                // the flag and eight empty lambdas, so every user action here does nothing.
                WelcomeScreen(
                    WelcomeUiState.Companion.sample(),
                    false,
                    { },
                    { },
                    { },
                    { },
                    { },
                    { },
                    { },
                    { },
                    composer,
                    920350128
                )
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            } else {
                composer.C()
            }
        }
}
