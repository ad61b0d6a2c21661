package com.pelnevan.customer.reception.ui.welcome.ui.components

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.BorderKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.g
import androidx.compose.material3.TextKt
import androidx.compose.material3.b1
import androidx.compose.material3.j0
import androidx.compose.material3.m
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.Dimens
import com.pelnevan.customer.common.ui.composables.LargeCtaButton

// Column with the guest title, subtitle and a bordered call-to-action button.
internal fun WelcomeGuestButton(
    onClick: () -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
    changed1: Int
) {
    // Held in a var because a defaulted modifier is replaced below. The restart lambda captures
    // this var.
    var modifier: Modifier = modifier
    val `$composer`: Composer = composer.r(233283084)
    // Starts from the caller's bits. Each parameter then gets its own slot: onClick in 0xe,
    // modifier in 0x70.
    var `$dirty`: Int = changed
    // Record which parameters changed so the group can be skipped.
    if ((changed1 and 0x00000001) != 0) {
        // When bit 1 of changed1 is set, onClick's slot is forced to 6 without comparing.
        `$dirty` = changed or 0x00000006
    } else if ((changed and 0x0000000e) == 0) {
        // Compared only when the caller left onClick's slot empty: 4 if l(onClick) is true, else
        // 2.
        `$dirty` = (if (`$composer`.l(onClick)) 0x00000004 else 0x00000002) or changed
    }
    if ((changed1 and 0x00000002) != 0) {
        `$dirty` = `$dirty` or 0x00000030
    } else if ((changed and 0x00000070) == 0) {
        // Same rule for modifier, one slot higher: 0x20 if T(modifier) is true, else 0x10.
        `$dirty` = `$dirty` or (if (`$composer`.T(modifier)) 0x00000020 else 0x00000010)
    }
    // Skipping needs the masked value to be exactly 0x12. For example, onClick 2 plus modifier
    // 0x10 gives 0x12. Any other value, or u() false, runs the body.
    if (((`$dirty` and 0x0000005b) != 0x00000012) || (`$composer`.u().not())) {
        if ((changed1 and 0x00000002) != 0) {
            // Bit 2 of changed1 marks modifier as defaulted. The restart call passes changed1
            // again, so it is reset on every recomposition.
            modifier = Modifier.a
        }
        if (ComposerKt.G()) {
            ComposerKt.S(
                233283084,
                `$dirty`,
                -1,
                "com.pelnevan.customer.reception.ui.welcome.ui.components.WelcomeGuestButton (WelcomeGuestButton.kt:29)"
            )
        }
        val horizontalAlignment = Alignment.a.g()
        val theme = b1.a
        val themeStable = b1.b
        val backgroundModifier = BackgroundKt.d(
            modifier,
            theme.a(`$composer`, themeStable).Y(),
            null,
            2,
            null
        )
        `$composer`.f(-483455358)
        val measurePolicy = ColumnKt.a(Arrangement.a.h(), horizontalAlignment, `$composer`, 48)
        `$composer`.f(-1323940314)
        val compositeKeyHash = ComposablesKt.a(`$composer`, 0x00000000)
        val localMap = `$composer`.H()
        val nodeCompanion = ComposeUiNode.t2
        val nodeFactory = nodeCompanion.a()
        val skippableContent = LayoutKt.b(backgroundModifier)
        if (`$composer`.w() !is Applier<*>) {
            ComposablesKt.c()
        }
        `$composer`.t()
        if (`$composer`.n()) {
            `$composer`.z(nodeFactory)
        } else {
            `$composer`.J()
        }
        val updater = Updater.a(`$composer`)
        Updater.c(updater, measurePolicy, nodeCompanion.c())
        Updater.c(updater, localMap, nodeCompanion.e())
        val setCompositeKeyHash = nodeCompanion.b()
        // The key hash is written only when n() is true or g() differs from it, so an unchanged
        // hash is not rewritten.
        if (updater.n() || updater.g() != compositeKeyHash) {
            updater.L(compositeKeyHash)
            updater.B(
                compositeKeyHash,
                setCompositeKeyHash
            )
        }
        // Applies the background modifier to the node just created or reused, before any child
        // text is emitted.
        skippableContent.invoke(SkippableUpdater.a(SkippableUpdater.b(`$composer`)), `$composer`, 0x00000000)
        `$composer`.f(2058660585)
        TextKt.b(
            StringResources_androidKt.b(
                ResourceIds.welcomeGuestTitle,
                `$composer`,
                0x00000000
            ),
            null,
            theme.a(`$composer`, themeStable).x(),
            TextUnitKt.f(17),
            null,
            FontWeight.b.a(),
            null,
            0L,
            null,
            TextAlign.h(TextAlign.b.a()),
            0L,
            0x00000000,
            false,
            0x00000000,
            0x00000000,
            null,
            null,
            `$composer`,
            0x00030c00,
            0x00000000,
            130514
        )
        TextKt.b(
            StringResources_androidKt.b(
                ResourceIds.welcomeGuestSubtitle,
                `$composer`,
                0x00000000
            ),
            null,
            theme.a(`$composer`, themeStable).x(),
            TextUnitKt.f(15),
            null,
            FontWeight.b.f(),
            null,
            0L,
            null,
            TextAlign.h(TextAlign.b.a()),
            0L,
            0x00000000,
            false,
            0x00000000,
            0x00000000,
            null,
            null,
            `$composer`,
            0x00030c00,
            0x00000000,
            130514
        )
        val buttonText = StringResources_androidKt.b(
            ResourceIds.welcomeGuestButton,
            `$composer`,
            0x00000000
        )
        // The content colour is the same x() value both texts use, so the button label matches
        // them.
        val colors = m.a.b(
            theme.a(`$composer`, themeStable).a(),
            theme.a(`$composer`, themeStable).x(),
            0L,
            0L,
            `$composer`,
            m.o shl 0x0c,
            12
        )
        // onClick's slot moves to the seventh argument's position. 0xe shl 18 is 0x380000, so a
        // dirty value of 4 becomes 0x100000.
        LargeCtaButton(
            buttonText,
            BorderKt.g(
                SizeKt.h(
                    Modifier.a,
                    0f,
                    1,
                    null
                ),
                Dp.b.a(),
                j0.a.a(`$composer`, j0.c),
                g.c(Dimens.cornerRadius)
            ),
            false,
            false,
            colors,
            null,
            onClick,
            `$composer`,
            `$dirty` shl 0x12 and 0x00380000,
            0x0000002c
        )
        // Closes in reverse order of opening: f(2058660585), the node started by t(),
        // f(-1323940314), f(-483455358). Dropping or reordering one leaves the groups unbalanced.
        `$composer`.Q()
        `$composer`.R()
        `$composer`.Q()
        `$composer`.Q()
        if (ComposerKt.G()) {
            ComposerKt.R()
        }
    } else {
        `$composer`.C()
    }
    val endRestartGroup = `$composer`.y()
    if (endRestartGroup != null) {
        // Recomposition calls this function again with the same onClick, modifier and changed1.
        // Here changed is or-ed with 1 before RecomposeScopeImplKt.a.
        endRestartGroup.a { nextComposer: Composer, _: Int ->
            WelcomeGuestButton(onClick, modifier, nextComposer, RecomposeScopeImplKt.a(changed or 1), changed1)
        }
    }
}
