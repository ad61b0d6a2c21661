/*
 * Composable body of the account header's constraint layout that emits four constrained children
 * in order: a column with the title and upper-cased name, an avatar box, a summary and a card.
 * Each child takes a ref from scope and a constraint block cached in the composer's slots. A block
 * is rebuilt only when the ref it anchors to changes. Every U call is later matched by p(false),
 * and every node opened with Y is closed by p(true), so keep these pairs intact when adding
 * children. scope.b is compared before and after emission to decide whether onHelpersChanged is
 * scheduled.
 */
package com.pelnevan.customer.ui.tab.account.menu.ui.components

import A1.r_2
import F0.O_2
import F0.f_2
import F0.g_2
import O1.l
import accountheader.AccountHeaderBlocks
import accountheader.AccountHeaderContent
import androidx.compose.foundation.layout.b
import androidx.compose.foundation.layout.t_2
import androidx.compose.material3.j_2
import androidx.compose.material3.p0_2
import androidx.compose.runtime.d_2
import androidx.compose.runtime.e_2
import avatar.ProfileAvatar
import constraints.RefConstraint
import f0.m_2
import java.util.Locale
import m8.e5_2
import m8.u6_2
import n8.h_2
import profile.AccountHeaderUiModel
import summary.HeaderSummary
import theme.AppFonts
import v1.C_2

internal class AccountHeaderConstraintLayout5(
    private val contentTracker: O_2,
    private val scope: l,
    private val onHelpersChanged: () -> Unit,
    private val header: AccountHeaderUiModel,
    private val onAvatarClick: () -> Unit
) : (g_2, Int) -> Unit {
    override fun invoke(composer: g_2, changed: Int) {
        // Skips the content when nothing changed since the last composition.
        if ((changed and 3) == 2) {
            val skipping = composer as d_2
            // B is consulted only when the low two bits of changed equal 2; O is called before the
            // early return.
            if (skipping.B()) {
                skipping.O()
                return
            }
        }
        // Writes Unit into contentTracker each time the body runs, before any child is emitted.
        contentTracker.value = Unit
        // Saves scope.b before i() and the children run, for the comparison at the end.
        val previousHelpersHashCode = scope.b
        scope.i()
        val composerImpl = composer as d_2
        composerImpl.U(177995352)
        val refs = scope.h().b_2 as l
        // The g calls run in the same fixed order on every composition: header, avatar, summary,
        // card.
        val headerRef = refs.g()
        val avatarRef = refs.g()
        val summaryRef = refs.g()
        val cardRef = refs.g()
        val modifier = Q0.l.a
        composerImpl.U(1668314165)
        // K reads the cached slot, and f_2.a marks a slot with nothing stored yet. This block
        // depends on no ref, so it is stored with e0 only on first composition.
        var headerConstraints = composerImpl.K()
        val empty = f_2.a
        if (headerConstraints === empty) {
            headerConstraints = AccountHeaderBlocks.headerConstraints
            composerImpl.e0(headerConstraints)
        }
        composerImpl.p(false)
        val headerModifier = l.f(modifier, headerRef, headerConstraints as (Any?) -> Unit)
        val padding = 16f
        // 14 is binary 1110, which flags the last three arguments as defaulted, so only the first
        // side receives 16f.
        val columnModifier = androidx.compose.foundation.layout.c_2.p(headerModifier, padding, 0f, 0f, 0f, 14)

        // Column with the title and the upper-cased name.
        val columnPolicy = m_2.a(b.c, Q0.b.m, composerImpl, 0)
        val columnHash = composerImpl.P
        val columnLocals = composerImpl.m()
        val columnMaterialized = androidx.compose.ui.b.c(composerImpl, columnModifier)
        val nodeFactory = androidx.compose.ui.node.d_2.b
        // Y opens the node. l creates a node from nodeFactory when O is true; otherwise h0 reuses
        // the existing one. The policy, locals, hash and modifier are then applied.
        composerImpl.Y()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.h0()
        }
        val setMeasurePolicy = androidx.compose.ui.node.d_2.g
        e_2.o(composerImpl, setMeasurePolicy, columnPolicy)
        val setLocals = androidx.compose.ui.node.d_2.f
        e_2.o(composerImpl, setLocals, columnLocals)
        val setCompositeHash = androidx.compose.ui.node.d_2.j
        // The composite hash is written only for a new node or when the stored hash differs from
        // columnHash.
        if (composerImpl.O || composerImpl.K() != columnHash) {
            U1.i_2.v(columnHash, composerImpl, columnHash, setCompositeHash)
        }
        val setModifier = androidx.compose.ui.node.d_2.d
        e_2.o(composerImpl, setModifier, columnMaterialized)
        val title = h_2.f(composerImpl, 2131951749)
        val titleFont = AppFonts.body
        val titleSize = u6_2.e(21)
        p0_2.b(
            title, null, (composerImpl.k(j_2.a) as B0.m_2).a, titleSize, null, titleFont, 0L, null, G1.h_2(3), 0L,
            0, false, 0, 0, null, null, composerImpl, 3072, 0, 130482
        )
        val name = header.name
        // A null name becomes an empty string. Locale.ROOT makes the result independent of the
        // device locale, so "account" always becomes "ACCOUNT".
        val upperName = (name ?: "").uppercase(Locale.ROOT)
        val nameFont = AppFonts.display
        val nameSize = u6_2.e(27)
        val nameWeight = r_2.k
        val nameStyle = C_2(0L, nameSize, nameWeight, nameFont, 0L, null, 0, 0L, null, 16777177)
        p0_2.b(
            upperName, e5_2.d(modifier), 0L, 0L, null, null, 0L, null, G1.h_2(3), 0L, 0, false, 0, 0, null,
            nameStyle, composerImpl, 0, 0, 65020
        )
        composerImpl.p(true)

        // Box with the avatar.
        composerImpl.U(1668345580)
        // f is true when headerRef differs from the value it last stored. In that case, or on
        // first composition, a new RefConstraint over headerRef with argument 7 replaces the
        // cached one.
        val headerRefChanged = composerImpl.f(headerRef)
        var avatarConstraints = composerImpl.K()
        if (headerRefChanged || avatarConstraints === empty) {
            avatarConstraints = RefConstraint(headerRef, 7)
            composerImpl.e0(avatarConstraints)
        }
        composerImpl.p(false)
        val avatarModifier = androidx.compose.foundation.layout.c_2.n(
            padding, 0f, 2, l.f(modifier, avatarRef, avatarConstraints as (Any?) -> Unit)
        )
        composerImpl.U(1668352973)
        var avatarDrawing = composerImpl.K()
        // Like headerConstraints, the drawing block is cached once and never rebuilt.
        if (avatarDrawing === empty) {
            avatarDrawing = AccountHeaderBlocks.avatarDrawing
            composerImpl.e0(avatarDrawing)
        }
        composerImpl.p(false)
        val boxModifier = androidx.compose.ui.draw.a_2.b(avatarModifier, avatarDrawing as (Any?) -> Unit)
        val boxPolicy = androidx.compose.foundation.layout.f_2.e(Q0.b.a, false)
        val boxHash = composerImpl.P
        val boxLocals = composerImpl.m()
        val boxMaterialized = androidx.compose.ui.b.c(composerImpl, boxModifier)
        composerImpl.Y()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.h0()
        }
        e_2.o(composerImpl, setMeasurePolicy, boxPolicy)
        e_2.o(composerImpl, setLocals, boxLocals)
        if (composerImpl.O || composerImpl.K() != boxHash) {
            U1.i_2.v(boxHash, composerImpl, boxHash, setCompositeHash)
        }
        e_2.o(composerImpl, setModifier, boxMaterialized)
        // The avatar is emitted inside the box node and receives the click callback and
        // header.avatar.
        ProfileAvatar(0, composerImpl, onAvatarClick, null, header.avatar)
        composerImpl.p(true)

        val summaryModifier = t_2.d(modifier, 1f)
        composerImpl.U(1668392746)
        // The summary and the card both anchor to avatarRef, with arguments 8 and 9. Each calls f
        // separately because each call compares against its own slot.
        val avatarRefChanged = composerImpl.f(avatarRef)
        var summaryConstraints = composerImpl.K()
        if (avatarRefChanged || summaryConstraints === empty) {
            summaryConstraints = RefConstraint(avatarRef, 8)
            composerImpl.e0(summaryConstraints)
        }
        composerImpl.p(false)
        HeaderSummary(
            l.f(summaryModifier, summaryRef, summaryConstraints as (Any?) -> Unit), header.summary, composerImpl, 0
        )
        composerImpl.U(1668405738)
        val avatarRefChangedForCard = composerImpl.f(avatarRef)
        var cardConstraints = composerImpl.K()
        if (avatarRefChangedForCard || cardConstraints === empty) {
            cardConstraints = RefConstraint(avatarRef, 9)
            composerImpl.e0(cardConstraints)
        }
        composerImpl.p(false)
        // The card gets the ref-bound modifier, a shape built from the same 16f value and
        // AccountHeaderContent.card as its content.
        androidx.compose.material3.c_2.e(
            l.f(modifier, cardRef, cardConstraints as (Any?) -> Unit), n0.f_2.a(padding), null, null, null,
            AccountHeaderContent.card, composerImpl, 196608, 28
        )
        // Closes the outer group opened by U(177995352).
        composerImpl.p(false)
        // When building the children changed scope.b, onHelpersChanged is passed to z_2.i with the
        // composer; otherwise nothing is scheduled.
        if (scope.b != previousHelpersHashCode) {
            F0.z_2.i(onHelpersChanged, composerImpl)
        }
    }
}
