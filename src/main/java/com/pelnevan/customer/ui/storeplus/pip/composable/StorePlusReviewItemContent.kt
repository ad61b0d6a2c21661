/*
 * Builds the Compose content for one review, picked from reviews by the Int index p2. The content
 * is a rating from item.metrics, r5_2 output for the whole review, the upper-cased nickname and a
 * date text. It reads two heights shared with the caller, measuredHeight and targetHeight. It also
 * keeps its own per-item int state and a size listener built from that state and measuredHeight.
 * When all three are positive, the item gains an extra height modifier and a filler before the
 * nickname. The date text is stored through p3 and rebuilt only when p3.f(createdDate) is true or
 * nothing is stored yet.
 */
package com.pelnevan.customer.ui.storeplus.pip.composable

import A1.r_2

import F0.c_2
import F0.f_2
import F0.g_2
import F0.o0_2

import Fm.a_2
import Fm.k

import Q0.l

import X0.u_2

import androidx.compose.foundation.layout.t_2
import androidx.compose.foundation.lazy.b
import androidx.compose.material3.p0_2
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.d_2
import androidx.compose.runtime.e_2

import com.gartetra.powerreviews.network.model.product.review.ProductReview

import f0.m_2

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.Period
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import m8.A5_2
import m8.r5_2
import m8.u6_2

import n8.z3_2

/**
 * reviews is indexed directly by p2, so an index past its end throws; measuredHeight and
 * targetHeight belong to the caller and are only read or handed on here.
 */
class StorePlusReviewItemContent(value: List<ProductReview>, value1: ParcelableSnapshotMutableIntState, value2: o0_2) : Function4<b, Int, g_2, Int, Unit> {
    val reviews = value
    val measuredHeight = value1
    val targetHeight = value2

    override fun invoke(p1: b, p2: Int, p3: g_2, p4: Int) {
        var p4 = p4
        // When bits 6 of p4 are clear, p3.f(p1) is recorded as 4 for true or 2 for false; the next
        // line does the same for p2 with 0x20 or 0x10.
        if ((p4 and 6) == 0) p4 = p4 or (if ((p3 as d_2).f(p1) == true) 4 else 2)
        if ((p4 and 48) == 0) p4 = p4 or if ((p3 as d_2).d(p2) == true) 0x20 else 0x10
        // The body is skipped through p3.O() only when the masked bits equal 0x92 (0x80, 0x10 and
        // 0x02 set, 0x01 clear) and p3.B() is true, for example p4 = 0x92 with B() true.
        if ((p4 and 0x93) == 0x92 && (p3 as d_2).B() == true) p3.O() else {
            p3 as d_2
            val item = reviews[p2]
            p3.U(-471605138)
            p3.U(-2093424731)
            var rememberedState = p3.K()

            // The int state starting at 0 is created only when p3.K() returns f_2.a, then stored
            // with p3.e0, so later passes reuse the same object.
            if (rememberedState == f_2.a) {
                rememberedState = c_2.z(0)
                p3.e0(rememberedState)
            }
            val mutableIntState = rememberedState as ParcelableSnapshotMutableIntState
            p3.p(false)

            val mutableIntState2 = targetHeight

            // Holds only when measuredHeight.m(), this item's own m() and targetHeight's value are
            // all above zero; if any is still 0, no extra height or filler is added.
            val isDragging =
                measuredHeight.m() > 0 && mutableIntState.m() > 0 && (mutableIntState2.getValue() as Int) > 0

            p3.U(-2093416246)
            val emptyModifier = l.a
            // Only while isDragging is the modifier from t_2.f with targetHeight's value appended
            // after the fixed-size frame below; otherwise the bare empty modifier is appended.
            val heightModifier = if (isDragging == true) t_2.f(
                emptyModifier,
                com.gartetra.storeplus.ui.screen.main.b.c(p3, mutableIntState2.getValue() as Int)
            ) else emptyModifier
            p3.p(false)


            val modifier = androidx.compose.foundation.layout.c_2.l(
                A5_2.b(
                    t_2.s(emptyModifier, 200f),
                    0.5f,
                    u_2.b(
                        0.2f,
                        u_2.b
                    ),
                    n0.f_2.a(
                        4
                    )
                ),
                8f
            ).j(heightModifier)

            p3.U(-2093398333)
            var rememberedListener = p3.K()
            if (rememberedListener == f_2.a) {
                // The listener gets this item's int state and the shared measuredHeight, and is
                // created once by the same K/e0 check, so the same object is attached on every
                // pass.
                rememberedListener = Fj.f_2(
                    0,
                    mutableIntState,
                    measuredHeight
                )
                p3.e0(rememberedListener)
            }
            val sizeListener = rememberedListener as k
            p3.p(false)
            val frameWithRatingStar = androidx.compose.ui.layout.d_2.j(modifier, sizeListener)
            val measurePolicy = m_2.a(
                androidx.compose.foundation.layout.b.c,
                Q0.b.m,
                p3,
                0
            )
            val compositeKeyHash = p3.P
            val localMap = p3.m()
            val materializedModifier = androidx.compose.ui.b.c(
                p3,
                frameWithRatingStar
            )
            val nodeFactory: a_2 =
                androidx.compose.ui.node.d_2.b
            // Emit the column layout node and set its properties
            p3.Y()
            if (p3.O == true) p3.l(nodeFactory) else p3.h0()
            e_2.o(
                p3,
                androidx.compose.ui.node.d_2.g,
                measurePolicy
            )
            e_2.o(
                p3,
                androidx.compose.ui.node.d_2.f,
                localMap
            )
            if (p3.O || p3.K() != compositeKeyHash) {
                U1.i_2.v(compositeKeyHash, p3, compositeKeyHash, androidx.compose.ui.node.d_2.j)
            }

            e_2.o(
                p3,
                androidx.compose.ui.node.d_2.d,
                materializedModifier
            )
            val rowScopeInstance = f0.o_2.a

            // A review with no metrics or no rating passes 0f.
            z3_2.c(item.metrics?.rating ?: 0f, null, 5, 14, p3, 3456, 2)
            r5_2.b(item, p3, ProductReview.`$stable`)

            p3.U(856514302)
            // The filler built with 1.0f and true is emitted only while isDragging, between the
            // review body and the nickname.
            if (isDragging == true) {
                f0.d_2.a(
                    p3,
                    rowScopeInstance.b(
                        emptyModifier,
                        1.0f,
                        true
                    )
                )
            }
            p3.p(false)
            // Locale.ROOT keeps the upper-casing the same on every device locale; a missing
            // details or nickname yields an empty string.
            p0_2.b(
                item.details?.nickname?.uppercase(Locale.ROOT).orEmpty(),
                androidx.compose.foundation.layout.c_2.p(
                    emptyModifier,
                    0.0f,
                    12f,
                    0.0f,
                    0.0f,
                    13
                ),
                0L,
                u6_2.e(
                    11
                ),
                r_2.k,
                ug.a_2.c,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                p3,
                199728,
                0,
                130964
            )

            p3.U(-696409125)
            val createdDate = item.details?.createdDate
            p3.U(1309677553)
            // Cached dateText is reused unless this check is true, so a "sec ago" text stays as
            // first computed until the check passes or nothing is stored.
            val createdDateChanged = p3.f(
                createdDate
            )
            var dateText = p3.K()
            if (createdDateChanged || dateText == f_2.a) {
                // Date(long) takes epoch milliseconds; a missing createdDate gives Date(0), which
                // falls through to the dd/MM/yyyy branch.
                val date = Date(item.details?.createdDate?.toLong() ?: 0L)

// Sdf is SimpleDateFormat("dd/MM/yyyy")
                val sdf: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                val dateBookForm = sdf.format(date)

// date is a Date object
                val nowDate = OffsetDateTime.now()
                val nowTime = nowDate.toInstant().toEpochMilli()
                val reviewTime = date.toInstant().toEpochMilli()
                val distance = nowTime - reviewTime
                val date1 = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()
                val now = nowDate.toLocalDateTime()

                val interval = Period.between(date1.toLocalDate(), now.toLocalDate())

                val seconds = TimeUnit.MILLISECONDS.toSeconds(distance)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(distance)


                // The branches are tried in order. A 45000 ms gap gives "45 sec ago", and a
                // 30-minute gap gives "30 min ago". Two months and ten days on calendar dates
                // gives "2 month ago". A review three hours old on the same calendar day gives "0
                // days ago". One year or more gives the dd/MM/yyyy text.
                dateText = when {
                    seconds < 60 -> {
                        "$seconds sec ago"
                    }
                    minutes < 60 -> {
                        "$minutes min ago"
                    }
                    interval.months in 1..11 && interval.years == 0 -> {
                        "${interval.months} month ago"
                    }
                    // The days test compares calendar dates from Period, not elapsed hours; a gap
                    // of 0 months and 30 days fails 0..29 and shows the dd/MM/yyyy text.
                    interval.days in 0..29 && interval.months == 0 && interval.years == 0 -> {
                        "${interval.days} days ago"
                    }
                    else -> {
                        dateBookForm
                    }
                }
                p3.e0(
                    dateText
                )
            }
            p3.p(false)
            p3.p(false)
            p0_2.b(
                dateText as String,
                com.bumptech.glide.d_2.b(
                    emptyModifier,
                    0.5f
                ),
                u_2.b,
                u6_2.e(
                    11
                ),
                r_2.j,
                ug.a_2.c,
                0L,
                null,
                null,
                u6_2.e(
                    12
                ),
                0,
                false,
                0,
                0,
                null,
                null,
                p3,
                200112,
                6,
                129936
            )
            p3.p(true)
            p3.p(false)

        }
    }
}
