/*
 * Wraps a QrCodeView call in a Function2 of Composer and changed flags, capturing content,
 * modifier, palette, dot shape and logo so that each invoke replays the call with them.
 */
package com.zalrevex.composeqr

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import colors.QrCodeColors
import logo.QrCodeLogo

internal class QrCodeViewContent(
    private val content: String,
    private val modifier: Modifier,
    private val palette: QrCodeColors,
    private val dotShape: DotShape,
    private val logo: QrCodeLogo,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        QrCodeView(
            content,
            modifier,
            palette,
            dotShape,
            logo,
            composer,
            1,
        )
    }
}
