/*
 * Builds the content lambda for the loyalty card's constraint layout. It clears the scope, places
 * a header, a code block linked to the header and a badge linked to the code, with a progress ring
 * drawn behind the badge. A helpers hash taken before the reset is compared afterwards, and
 * onHelpersChanged is scheduled only when it differs.
 */
package com.pelnevan.customer.ui.storeplus.loyalty

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayoutScope

import cart.CartState

import com.pelnevan.customer.ui.storeplus.loyalty.composable.LoyaltyCardCode

import loyaltycard.HeaderConstraints
import loyaltycard.LinkedConstraints
import loyaltycard.ProgressRingDraw

import shared.LoyaltyCardHeader

/**
 * The contentTracker write runs on every composition of the lambda, and the hash is read before
 * reset() so it holds the previous pass's helpers.
 */
internal fun storePlusLoyaltyCardContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    cartState: CartState,
    name: String?,
    progress: State<Int>
): @Composable () -> Unit = {
    contentTracker.value = Unit
    val previousHelpersHashCode = scope.helpersHashCode
    scope.reset()
    with(scope) {
        // The refs are created after reset(), so each pass gets a fresh set.
        val (headerRef, codeRef, badgeRef) = createRefs()

        LoyaltyCardHeader(
            Modifier.padding(bottom = 16.dp).constrainAs(headerRef, remember { HeaderConstraints }),
            cartState
        )

        // A null name still shows the code block, with an empty code.
        val code = name ?: ""
        val codeShape = RoundedCornerShape(8)
        // Keying remember on headerRef rebuilds these constraints only when that ref changes.
        LoyaltyCardCode(
            code,
            Modifier.constrainAs(codeRef, remember(headerRef) { LinkedConstraints(headerRef, 0) }),
            48.dp,
            180.dp,
            codeShape
        )

        // One colour feeds both the border and the ring, so the ring's draw block is rebuilt only
        // when this colour or progress changes.
        val borderColor = MaterialTheme.colorScheme.primary
        val badgePainter = painterResource(2131231221)
        // Drawn below its siblings so the progress ring sits behind the card content.
        val badgeModifier = Modifier
            .size(64.dp)
            .border(6.dp, borderColor, CircleShape)
            .padding(10.dp)
            .zIndex(-1f)
            .drawBehind(remember(progress, borderColor) { ProgressRingDraw(borderColor, progress) })
        Image(
            badgePainter,
            null,
            badgeModifier.constrainAs(badgeRef, remember(codeRef) { LinkedConstraints(codeRef, 1) })
        )
    }
    if (scope.helpersHashCode != previousHelpersHashCode) {
        // SideEffect runs the callback after the composition is applied, not while composing.
        SideEffect(onHelpersChanged)
    }
}
