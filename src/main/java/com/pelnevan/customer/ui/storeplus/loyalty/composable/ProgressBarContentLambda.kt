/*
 * Builds the loyalty bar's children inside a constraint scope: two level badges, a LEVEL label for
 * each, a progress indicator between the badges and a points line between the labels. Six refs are
 * taken from the scope first. Each child gets its modifier through l.f, together with one ref and
 * a constraint block from SingleRefConstraints or PairedRefConstraints. Those blocks and the
 * progress provider are kept in the composer and rebuilt only when f reports a change in what they
 * capture. The scope's b is compared before and after the pass, and onHelpersChanged goes to
 * F0.z_2.i when it moved.
 */
package com.pelnevan.customer.ui.storeplus.loyalty.composable

import A1.r_2
import B0.m_2
import F0.g_2
import F0.o0_2
import O1.l
import Q0.b
import X0.Q_2
import X0.u_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.material3.j_2
import androidx.compose.material3.p0_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.d_2
import constraints.SingleRefConstraints
import loyaltybar.PairedRefConstraints
import loyaltybar.ProgressProvider
import m8.Z4_2
import m8.u6_2
import model.LoyaltyProgress
import n0.f_2
import n8.h_2
import v1.C_2
import kotlin.jvm.internal.Lambda

/**
 * Content of the loyalty progress bar layout: the current and next level badges with their
 * labels, the progress indicator between them and the points text below it.
 */
class ProgressBarContentLambda(
    val contentTracker: MutableState<Unit>,
    val scope: l,
    val onHelpersChanged: () -> Unit,
    val progress: o0_2,
    val loyalty: LoyaltyProgress
) : Lambda<Unit>(2), Function2<g_2, Int, Unit> {

    override fun invoke(composer: g_2, changed: Int) {
        // When the low two bits of changed are 2 (e.g. changed = 6, since 6 and 3 = 2) and B()
        // returns true, only O() runs and the pass returns without emitting any child.
        if ((changed and 3) == 2) {
            val composerImpl = composer as d_2
            if (composerImpl.B()) {
                composerImpl.O()
                return
            }
        }
        contentTracker.value = Unit
        val constraintScope = scope
        // b is saved before i() runs so the check at the end can tell whether building the
        // children changed it.
        val previousHelpersHashCode = constraintScope.b
        constraintScope.i()
        val composerImpl = composer as d_2
        // Each U(key) is matched by a later p(false): this outer one is closed near the end, and
        // the inner ones each wrap one cached constraint block or provider.
        composerImpl.U(-1798172796)
        val refsScope = constraintScope.h().b_2 as l
        // Six successive g() calls supply the refs; only their call order decides which ref each
        // name holds, so reordering them swaps refs between elements.
        val currentLevelBoxRef = refsScope.g()
        val nextLevelBoxRef = refsScope.g()
        val currentLevelLabelRef = refsScope.g()
        val nextLevelLabelRef = refsScope.g()
        val pointsTextRef = refsScope.g()
        val progressBarRef = refsScope.g()
        val baseModifier = Q0.l.a
        // Both badges share the 4 padding, 20 size and f_2.a shape; only the fill differs, u_2.g
        // for the current badge and secondaryColor for the next one.
        val badgePadding = 4f
        val paddedModifier = androidx.compose.foundation.layout.c_2.l(baseModifier, badgePadding)
        val badgeSize = 20f
        val sizedModifier = t_2.o(paddedModifier, badgeSize)
        val currentBadgeColor = u_2.g
        val badgeShape = f_2.a
        val currentBadgeModifier = androidx.compose.foundation.c_2.f(sizedModifier, currentBadgeColor, badgeShape)
        composerImpl.U(1188927940)
        // The badge box is constrained against its label's ref and the label against the box's
        // ref, so each is placed relative to the other. The block from K() is reused unless f
        // reports the ref changed or the slot holds the F0.f_2.a marker; in that case a new one is
        // passed to e0.
        val currentBadgeChanged = composerImpl.f(currentLevelLabelRef)
        var currentBadgeConstraints = composerImpl.K()
        val emptySlot = F0.f_2.a
        if (currentBadgeChanged || currentBadgeConstraints === emptySlot) {
            // Each SingleRefConstraints use passes its own number, 2 to 5, alongside the ref it
            // points at.
            currentBadgeConstraints = SingleRefConstraints(currentLevelLabelRef, 2)
            composerImpl.e0(currentBadgeConstraints)
        }
        @Suppress("UNCHECKED_CAST")
        val currentBadgeConstrain = currentBadgeConstraints as (Any?) -> Unit
        composerImpl.p(false)
        val currentBadgeBoxModifier = l.f(currentBadgeModifier, currentLevelBoxRef, currentBadgeConstrain)
        val center = b.e
        val currentBadgePolicy = androidx.compose.foundation.layout.f_2.e(center, false)
        val currentBadgeKeyHash = composerImpl.P
        val currentBadgeLocals = composerImpl.m()
        val currentBadgeMaterialized = androidx.compose.ui.b.c(composerImpl, currentBadgeBoxModifier)
        val nodeFactory = androidx.compose.ui.node.d_2.b
        composerImpl.Y()
        // With O set, a node is made from nodeFactory; otherwise h0() runs. In both cases the
        // measure policy, locals and modifier are then written.
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.h0()
        }
        val setMeasurePolicy = androidx.compose.ui.node.d_2.g
        androidx.compose.runtime.e_2.o(composerImpl, setMeasurePolicy, currentBadgePolicy)
        val setLocals = androidx.compose.ui.node.d_2.f
        androidx.compose.runtime.e_2.o(composerImpl, setLocals, currentBadgeLocals)
        val setKeyHash = androidx.compose.ui.node.d_2.j
        // The key hash captured from P is written only when O is set or the value from K() differs
        // from it.
        if (composerImpl.O || composerImpl.K() != currentBadgeKeyHash) {
            U1.i_2.v(currentBadgeKeyHash, composerImpl, currentBadgeKeyHash, setKeyHash)
        }
        val setModifier = androidx.compose.ui.node.d_2.d
        androidx.compose.runtime.e_2.o(composerImpl, setModifier, currentBadgeMaterialized)
        // A null levels or a null first gives an empty badge; e.g. levels of (3, 4) shows 3 here
        // and 4 in the next badge.
        val currentLevelValue = loyalty.levels?.first?.toString() ?: ""
        val levelColor = u_2.b
        val levelFontSize = u6_2.e(12)
        val levelWeight = r_2.k
        p0_2.b(currentLevelValue, null, levelColor, levelFontSize, levelWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            C_2(0L, 0L, null, null, 0L, null, 0, 0L, v1.t_2(false), 16252927), composerImpl, 200064, 0, 65490)
        // p(true) closes the node started by Y(), so the level text is emitted inside the box and
        // the label that follows is not.
        composerImpl.p(true)
        val labelWeight = r_2.j
        val secondaryColor = u_2.f
        val currentLabelFontSize = u6_2.e(12)
        composerImpl.U(1188954099)
        val currentLabelChanged = composerImpl.f(currentLevelBoxRef)
        var currentLabelConstraints = composerImpl.K()
        if (currentLabelChanged || currentLabelConstraints === emptySlot) {
            currentLabelConstraints = SingleRefConstraints(currentLevelBoxRef, 3)
            composerImpl.e0(currentLabelConstraints)
        }
        @Suppress("UNCHECKED_CAST")
        val currentLabelConstrain = currentLabelConstraints as (Any?) -> Unit
        composerImpl.p(false)
        // Both labels use the fixed text LEVEL; only their refs and constraint blocks differ.
        p0_2.b("LEVEL", l.f(baseModifier, currentLevelLabelRef, currentLabelConstrain), secondaryColor, currentLabelFontSize,
            labelWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 200070, 0, 131024)
        val nextBadgeModifier = androidx.compose.foundation.c_2.f(
            t_2.o(androidx.compose.foundation.layout.c_2.l(baseModifier, badgePadding), badgeSize), secondaryColor, badgeShape)
        composerImpl.U(1188964772)
        val nextBadgeChanged = composerImpl.f(nextLevelLabelRef)
        var nextBadgeConstraints = composerImpl.K()
        if (nextBadgeChanged || nextBadgeConstraints === emptySlot) {
            nextBadgeConstraints = SingleRefConstraints(nextLevelLabelRef, 4)
            composerImpl.e0(nextBadgeConstraints)
        }
        @Suppress("UNCHECKED_CAST")
        val nextBadgeConstrain = nextBadgeConstraints as (Any?) -> Unit
        composerImpl.p(false)
        val nextBadgeBoxModifier = l.f(nextBadgeModifier, nextLevelBoxRef, nextBadgeConstrain)
        val nextBadgePolicy = androidx.compose.foundation.layout.f_2.e(center, false)
        val nextBadgeKeyHash = composerImpl.P
        val nextBadgeLocals = composerImpl.m()
        val nextBadgeMaterialized = androidx.compose.ui.b.c(composerImpl, nextBadgeBoxModifier)
        composerImpl.Y()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.h0()
        }
        androidx.compose.runtime.e_2.o(composerImpl, setMeasurePolicy, nextBadgePolicy)
        androidx.compose.runtime.e_2.o(composerImpl, setLocals, nextBadgeLocals)
        if (composerImpl.O || composerImpl.K() != nextBadgeKeyHash) {
            U1.i_2.v(nextBadgeKeyHash, composerImpl, nextBadgeKeyHash, setKeyHash)
        }
        androidx.compose.runtime.e_2.o(composerImpl, setModifier, nextBadgeMaterialized)
        val nextLevelValue = loyalty.levels?.second?.toString() ?: ""
        p0_2.b(nextLevelValue, null, levelColor, u6_2.e(12), levelWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            C_2(0L, 0L, null, null, 0L, null, 0, 0L, v1.t_2(false), 16252927), composerImpl, 200064, 0, 65490)
        composerImpl.p(true)
        val nextLabelFontSize = u6_2.e(12)
        composerImpl.U(1188991002)
        val nextLabelChanged = composerImpl.f(nextLevelBoxRef)
        var nextLabelConstraints = composerImpl.K()
        if (nextLabelChanged || nextLabelConstraints === emptySlot) {
            nextLabelConstraints = SingleRefConstraints(nextLevelBoxRef, 5)
            composerImpl.e0(nextLabelConstraints)
        }
        @Suppress("UNCHECKED_CAST")
        val nextLabelConstrain = nextLabelConstraints as (Any?) -> Unit
        composerImpl.p(false)
        p0_2.b("LEVEL", l.f(baseModifier, nextLevelLabelRef, nextLabelConstrain), secondaryColor, nextLabelFontSize,
            labelWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 200070, 0, 131024)
        // The indicator color is read from the value under j_2.a cast to m_2, while the track uses
        // a fixed color literal.
        val progressColor = (composerImpl.k(j_2.a) as m_2).a
        val trackColor = Q_2.d(4292401368L)
        val progressModifier = com.bumptech.glide.e_2.a(
            t_2.f(androidx.compose.foundation.layout.c_2.n(10f, 0.0f, 2, baseModifier), 3f), f_2.a(2f))
        composerImpl.U(1189006788)
        // The non-short-circuit or runs both f calls on every pass, so the composer sees the same
        // sequence of calls whichever ref changed.
        val progressRefsChanged = composerImpl.f(currentLevelBoxRef) or composerImpl.f(nextLevelBoxRef)
        var progressConstraints = composerImpl.K()
        if (progressRefsChanged || progressConstraints === emptySlot) {
            // The bar is constrained between the two badge boxes and the points text between the
            // two labels; the trailing 0 and 1 tell the two PairedRefConstraints uses apart.
            progressConstraints = PairedRefConstraints(currentLevelBoxRef, nextLevelBoxRef, 0)
            composerImpl.e0(progressConstraints)
        }
        @Suppress("UNCHECKED_CAST")
        val progressConstrain = progressConstraints as (Any?) -> Unit
        composerImpl.p(false)
        val progressBarModifier = l.f(progressModifier, progressBarRef, progressConstrain)
        composerImpl.U(1188996011)
        val progressState = progress
        val progressChanged = composerImpl.f(progressState)
        var progressValue = composerImpl.K()
        if (progressChanged || progressValue === emptySlot) {
            // The indicator gets a () -> Float built from progress instead of a number; a new
            // provider is made only when f reports that progress changed or the marker is read.
            progressValue = ProgressProvider(0, progressState)
            composerImpl.e0(progressValue)
        }
        @Suppress("UNCHECKED_CAST")
        val progressLambda = progressValue as () -> Float
        composerImpl.p(false)
        androidx.compose.material3.Q_2.b(progressLambda, progressBarModifier, progressColor, trackColor, 0, 0.0f, null,
            composerImpl, 3072, 112)
        // The format string comes from h_2.f with a resource id, and pointsToNextLevel fills its
        // argument.
        val pointsFormat = h_2.f(composerImpl, 2131951968)
        val pointsToNextLevel = loyalty.pointsToNextLevel
        // A null pointsToNextLevel is still formatted, as a null argument, rather than skipped.
        val pointsText = String.format(pointsFormat, pointsToNextLevel?.toString())
        val smallFontSize = u6_2.e(10)
        val largeFontSize = u6_2.e(12)
        // Z4_2.a gets both sizes, 10 then 12, as one list rather than a single font size.
        val fontSizes = listOf(I1.l(smallFontSize), I1.l(largeFontSize))
        // The points text stays in the layout but is hidden while no value is available
        val pointsTextModifier = com.bumptech.glide.d_2.b(baseModifier, if (pointsToNextLevel != null) 1.0f else 0.0f)
        composerImpl.U(1189030951)
        val labelRefsChanged = composerImpl.f(currentLevelLabelRef) or composerImpl.f(nextLevelLabelRef)
        var pointsConstraints = composerImpl.K()
        if (labelRefsChanged || pointsConstraints === emptySlot) {
            pointsConstraints = PairedRefConstraints(currentLevelLabelRef, nextLevelLabelRef, 1)
            composerImpl.e0(pointsConstraints)
        }
        @Suppress("UNCHECKED_CAST")
        val pointsConstrain = pointsConstraints as (Any?) -> Unit
        composerImpl.p(false)
        Z4_2.a(pointsText, l.f(pointsTextModifier, pointsTextRef, pointsConstrain), secondaryColor, fontSizes, null, 0L, 3,
            0L, 0, false, 0, null, composerImpl, 3456, 0, 65008)
        // Closes the outer group opened by U(-1798172796), so every group opened in this pass is
        // closed before the helper comparison.
        composerImpl.p(false)
        // Helpers changed during this pass: request a re-measure once composition is applied
        if (constraintScope.b != previousHelpersHashCode) {
            F0.z_2.i(onHelpersChanged, composerImpl)
        }
    }
}
