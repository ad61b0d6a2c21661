/*
 * Composes an order summary inside a constraint scope. It creates six references, start and end
 * guidelines at 16, horizontal guidelines 24 from the top and bottom, and a start barrier over the
 * status label and the image row. It then places the code title, delivery mode, placed date,
 * total, status label and a row of product images against them. Each constraint block is kept in a
 * composer slot and rebuilt only when the anchors it is keyed on change. Creating helpers updates
 * helpersHashCode, which is read before reset and compared at the end to decide whether onDispose
 * is passed to Effects.sideEffect.
 */
package com.pelnevan.customer.ui.order.history.ui.components

import androidx.compose.material3.j_2
import androidx.compose.material3.p0_2
import androidx.compose.material3.r0_2
import androidx.compose.runtime.d_2
import androidx.compose.runtime.e_2
import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import constraints.ConstraintScope
import constraints.HelperRef
import constraints.HorizontalAnchorPoint
import constraints.LayoutRef
import constraints.VerticalAnchorPoint
import dates.DateParsing
import functions.BinaryFunction
import functions.NullaryFunction
import functions.UnaryFunction
import graphics.Colors
import images.RemoteImages
import intrinsics.Equality
import java.text.DateFormat
import json.JsonArray
import json.JsonContainer
import json.JsonString
import kotlin.jvm.internal.Lambda
import layoutblocks.AnchoredBlock
import links.LinkedBlock
import links.StatusBlock
import modifiers.ModifierPresets
import nodes.NodeUtils
import resources.Strings
import results.UnitResult
import rowpolicy.RowPolicies
import rows.RowBlock
import runtime.ComposerApi
import runtime.ComposerCompanion
import runtime.Effects
import runtime.MutableValue
import shapes.Shapes
import spans.SpanBlock
import textstyle.ComposerCalls
import textstyle.FontWeightValues
import theme.ColorPalette
import theme.TypographySet
import ui.Alignments
import ui.ModifierRoot
import widgets.ModifierExtensions
import widgets.ProductImages
import widgets.StatusViews

/**
 * scope must be the ConstraintScope whose helperId and helpersHashCode are advanced below, and
 * order and dateFormat supply all of the displayed text.
 */
class ConstraintStep5(val stateHolder : MutableValue, val scope : ConstraintScope, val onDispose : NullaryFunction,
                      val order : Order, val dateFormat : DateFormat) :
    Lambda<Any?>(2), BinaryFunction {

    /**
     * p1 must be a ComposerApi that is also a d_2, and p2 must be a Number, or the casts below
     * throw.
     */
    override fun invoke(p1: Any?, p2: Any?): UnitResult {
        val composer: ComposerApi = (p1 as ComposerApi)
        // The pass is skipped when the low two bits of p2 equal 2 and B() returns true. For p2 =
        // 6, 6 and 3 gives 2, so the result depends on B(). For p2 = 7 the bits are 3, so
        // composition always continues.
        if ((p2 as Number).toInt().and(3).takeIf { it != 2 || !(composer as d_2).B() } == null) {
            (composer as d_2).O()
            return UnitResult.INSTANCE
        }
        // Every pass that is not skipped assigns UnitResult to stateHolder before the layout is
        // rebuilt.
        stateHolder.value = UnitResult.INSTANCE
        val constrainScope = scope
        // This is captured before reset so that it can be compared with the hash left by the
        // helpers created in this pass.
        val i = constrainScope.helpersHashCode
        // helperId is read and advanced after this call, so the helpers created below take their
        // ids from whatever state reset leaves.
        constrainScope.reset()
        val composerImpl = composer as d_2
        composerImpl.U(-1748480305)
        // References in creation order: ref holds the title, ref2 the delivery mode, ref3 the
        // date, ref4 the total, ref5 the status and ref6 the image row.
        val constrainScope2 = constrainScope.createRefs().scope as ConstraintScope
        val ref = constrainScope2.createRef()
        val ref2 = constrainScope2.createRef()
        val ref3 = constrainScope2.createRef()
        val ref4 = constrainScope2.createRef()
        val ref5 = constrainScope2.createRef()
        val ref6 = constrainScope2.createRef()
        val createGuidelineFromStart = constrainScope.createGuidelineFromStart(16f)
        val createGuidelineFromEnd = constrainScope.createGuidelineFromEnd(16f)
        // Horizontal guideline 24 from the top
        val integer = constrainScope.helperId
        // Each helper reads helperId and then increments it, so the three helpers get consecutive
        // ids. If helperId is 5, the top guideline gets 5, the bottom guideline 6 and the barrier
        // 7.
        constrainScope.helperId = integer + 1
        val s = HelperRef(integer)
        val topContainer: JsonContainer = constrainScope.containerObject(s)
        topContainer.putString("type", "hGuideline")
        topContainer.putNumber("start", 24f)
        // The tag and the offset's hash both feed helpersHashCode, so changing the 24f offset
        // changes the value checked at the end.
        constrainScope.updateHelpersHashCode(7)
        constrainScope.updateHelpersHashCode(24f.hashCode())
        val topGuideline = HorizontalAnchorPoint(integer, 0, s)
        // Horizontal guideline 24 from the bottom
        val integer2 = constrainScope.helperId
        constrainScope.helperId = integer2 + 1
        val s2 = HelperRef(integer2)
        val bottomContainer: JsonContainer = constrainScope.containerObject(s2)
        bottomContainer.putString("type", "hGuideline")
        bottomContainer.putNumber("end", 24f)
        // The bottom guideline uses tag 9 and the top one uses 7, so the two guidelines contribute
        // different values even though both have a 24 offset.
        constrainScope.updateHelpersHashCode(9)
        constrainScope.updateHelpersHashCode(24f.hashCode())
        val bottomGuideline = HorizontalAnchorPoint(integer2, 0, s2)
        // Start barrier over the status and the image row
        val barrierRefs = arrayOf<LayoutRef>(ref6, ref5)
        val integer3 = constrainScope.helperId
        constrainScope.helperId = integer3 + 1
        val s3 = HelperRef(integer3)
        val charArray = CharArray(0)
        val containsArray: JsonContainer = JsonArray(charArray)
        // The reference ids are written into the contains array in the order ref6, then ref5.
        for (i2 in 0..1) {
            val reference = barrierRefs[i2]
            val idString = JsonString.from(reference.referenceId().toString())
            containsArray.add(idString)
        }
        val barrierContainer: JsonContainer = constrainScope.containerObject(s3)
        barrierContainer.putString("type", "barrier")
        barrierContainer.putString("direction", "start")
        barrierContainer.putNumber("margin", -4f)
        barrierContainer.put("contains", containsArray)
        constrainScope.updateHelpersHashCode(10)
        // The same two references are hashed in the same order after tag 10, followed by the hash
        // of the -4 margin.
        for (i3 in 0..1) {
            val referenceHash = barrierRefs[i3].hashCode()
            constrainScope.updateHelpersHashCode(referenceHash)
        }
        val marginHash = (-4f).hashCode()
        constrainScope.updateHelpersHashCode(marginHash)
        val barrierId = s3.id
        // The barrier is exposed as a vertical anchor built from its helper id, and the title,
        // delivery, date and total blocks take it as an anchor.
        val startBarrier = VerticalAnchorPoint(barrierId, 0, s3)
        val text = order.code
        val stringArrayResource =
            Strings.formatted(2131952682, arrayOf<Any?>(text ?: ""), composerImpl)
        val emphasized = FontWeightValues.emphasized
        val modifierRoot = ModifierRoot.INSTANCE
        val titleModifier = ModifierExtensions.decorate(modifierRoot)
        val empty = ComposerCompanion.EMPTY
        composerImpl.U(-1580403836)
        // The title block is rebuilt and stored through e0 only when one of these f calls returns
        // true or K() returns the EMPTY marker. Otherwise the stored block is reused. The same U,
        // f, K, e0, p(false) sequence repeats for every block below.
        val titleChanged = composerImpl.f(topGuideline) or composerImpl.f(createGuidelineFromStart) or
            composerImpl.f(startBarrier)
        var titleBlock = composerImpl.K()
        if (titleChanged || titleBlock === empty) {
            titleBlock = AnchoredBlock(topGuideline, createGuidelineFromStart, startBarrier, 2)
            composerImpl.e0(titleBlock)
        }
        val titleConstraints = titleBlock as UnaryFunction
        composerImpl.p(false)
        val modifier = ConstraintScope.constrainAs(titleModifier, ref, titleConstraints)
        p0_2.b(
            stringArrayResource,
            modifier,
            0L,
            0L,
            emphasized,
            null,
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
            composerImpl,
            196608,
            0,
            131036
        )
        // A null delivery mode name is shown as an empty string.
        val deliveryType = order.deliveryModeName ?: ""
        val typographyLocal = r0_2.a
        val medium = (composerImpl.k(typographyLocal) as TypographySet).bodyStyle
        composerImpl.U(-1580391118)
        // The delivery block is keyed on ref, the title's reference, so it is rebuilt whenever
        // that reference changes.
        val deliveryChanged = composerImpl.f(ref) or composerImpl.f(createGuidelineFromStart) or
            composerImpl.f(startBarrier)
        var deliveryBlock = composerImpl.K()
        if (deliveryChanged || deliveryBlock === empty) {
            deliveryBlock = LinkedBlock(ref, createGuidelineFromStart, startBarrier, 1)
            composerImpl.e0(deliveryBlock)
        }
        val deliveryConstraints = deliveryBlock as UnaryFunction
        composerImpl.p(false)
        p0_2.b(
            deliveryType,
            ConstraintScope.constrainAs(modifierRoot, ref2, deliveryConstraints),
            0L,
            0L,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            medium,
            composerImpl,
            0,
            0,
            65532
        )
        val placed = order.placed
        composerImpl.U(-1580383366)
        // The formatted date is keyed only on placed, so parsing and formatting run again only
        // when placed changes.
        val placedChanged = composerImpl.f(placed)
        var orderPlacedDate = composerImpl.K()
        if (placedChanged || orderPlacedDate === empty) {
            // A null placed value, or one that DateParsing.parseIso cannot parse, yields an empty
            // string.
            orderPlacedDate = order.placed?.let { orderDate ->
                DateParsing.parseIso(orderDate)?.let { date -> dateFormat.format(date) }
            } ?: ""
            composerImpl.e0(orderPlacedDate)
        }
        // The cast holds because both branches above store a String.
        val dateArgs = arrayOf<Any?>(orderPlacedDate as String)
        composerImpl.p(false)
        val stringArrayResource2: String 
            = Strings.formatted(2131952681, dateArgs, composerImpl)
        val medium2 = (composerImpl.k(typographyLocal) as TypographySet).captionStyle
        val dateModifier = ModifierPresets.defaultModifier()
        composerImpl.U(-1580368336)
        val dateChanged = composerImpl.f(ref2) or composerImpl.f(createGuidelineFromStart) or
            composerImpl.f(startBarrier)
        var dateBlock = composerImpl.K()
        if (dateChanged || dateBlock === empty) {
            dateBlock = LinkedBlock(ref2, createGuidelineFromStart, startBarrier, 2)
            composerImpl.e0(dateBlock)
        }
        val dateConstraints = dateBlock as UnaryFunction
        composerImpl.p(false)
        val modifier2 = ConstraintScope.constrainAs(dateModifier, ref3, dateConstraints)
        p0_2.b(
            stringArrayResource2,
            modifier2,
            0L,
            0L,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            medium2,
            composerImpl,
            0,
            0,
            65532
        )
        val stringArrayResource3: String 
            = Strings.formatted(2131952683, arrayOf<Any?>(order.total?.formattedValue ?: ""), composerImpl)
        composerImpl.U(-1580352248)
        // The total depends on ref3, the date's reference, and on the bottom guideline, as well as
        // the start guideline and barrier, so any of the four forces a rebuild.
        val priceChanged = composerImpl.f(ref3) or composerImpl.f(bottomGuideline) or
            composerImpl.f(createGuidelineFromStart) or composerImpl.f(startBarrier)
        var priceBlock = composerImpl.K()
        if (priceChanged || priceBlock === empty) {
            priceBlock = SpanBlock(ref3, bottomGuideline, createGuidelineFromStart, startBarrier)
            composerImpl.e0(priceBlock)
        }
        val priceConstraints = priceBlock as UnaryFunction
        composerImpl.p(false)
        val modifier3 = ConstraintScope.constrainAs(modifierRoot, ref4, priceConstraints)
        p0_2.b(
            stringArrayResource3,
            modifier3,
            0L,
            0L,
            emphasized,
            null,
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
            composerImpl,
            196608,
            0,
            131036
        )
        val orderStatus = order.status
        composerImpl.U(-1580341155)
        // The status block is anchored only to ref and the end guideline, so it is not rebuilt
        // when the barrier changes.
        val statusChanged = composerImpl.f(ref) or composerImpl.f(createGuidelineFromEnd)
        var statusBlock = composerImpl.K()
        if (statusChanged || statusBlock === empty) {
            statusBlock = StatusBlock(ref, createGuidelineFromEnd, 3)
            composerImpl.e0(statusBlock)
        }
        val statusConstraints = statusBlock as UnaryFunction
        composerImpl.p(false)
        val modifier4 = ConstraintScope.constrainAs(modifierRoot, ref5, statusConstraints)
        StatusViews.statusLabel(orderStatus, modifier4, composerImpl, 0, 0)
        // Images of the first three entries and the count of the remaining ones
        composerImpl.U(-1580335304)
        // The image list and the count are recomputed only when f(order) returns true or the slot
        // is empty.
        val orderChanged = composerImpl.f(order)
        var orderItemImages = composerImpl.K()
        if (orderChanged || orderItemImages === empty) {
            // mapNotNull drops entries whose product is null or whose imageUrl result is null.
            // Null entries give an empty list and a count of 0.
            orderItemImages = Pair(
                order.entries?.let { kotlin.collections.d_2.q0(it, 3) }
                    ?.mapNotNull { entry ->
                        (entry as OrderEntry).product?.let { ProductImages.imageUrl(it, ImageFormat.LIST) }
                    } ?: emptyList(),
                order.entries?.let { kotlin.collections.d_2.E(it, 3) }?.size ?: 0
            )
            composerImpl.e0(orderItemImages)
        }
        val imagePair = orderItemImages as Pair<*, *>
        composerImpl.p(false)
        val imageUrls = imagePair.first as List<*>
        // This count alone decides whether the "+N" box below is emitted.
        val remainingCount = (imagePair.second as Number).toInt()
        val arrangement = androidx.compose.foundation.layout.b.g(8f)
        val alignment4 = Alignments.centerVertically
        composerImpl.U(-1580317996)
        val rowChanged = composerImpl.f(bottomGuideline) or composerImpl.f(createGuidelineFromEnd)
        var rowBlock = composerImpl.K()
        if (rowChanged || rowBlock === empty) {
            // The row is constrained to the bottom guideline and the end guideline.
            rowBlock = RowBlock(2, bottomGuideline, createGuidelineFromEnd)
            composerImpl.e0(rowBlock)
        }
        val rowConstraints = rowBlock as UnaryFunction
        composerImpl.p(false)
        val rowModifier = ConstraintScope.constrainAs(modifierRoot, ref6, rowConstraints)
        // The row's measure policy is built from the 8 spacing arrangement and vertical centring.
        val c = RowPolicies.rowMeasurePolicy(
            arrangement,
            alignment4,
            composerImpl,
            54
        )
        val p = composerImpl.P
        val j = composerImpl.m()
        val c2 = androidx.compose.ui.b.c(composerImpl, rowModifier)
        val rowFactory = androidx.compose.ui.node.d_2.b
        composerImpl.Y()
        // The branch on O chooses between l(rowFactory) and h0(). The e_2.o calls after it run in
        // both cases, so the row always receives c, j and c2.
        if (composerImpl.O) {
            composerImpl.l(rowFactory)
        } else {
            composerImpl.h0()
        }
        e_2.o(composerImpl, androidx.compose.ui.node.d_2.g, c)
        e_2.o(composerImpl, androidx.compose.ui.node.d_2.f, j)
        val rowKeyHashSetter = androidx.compose.ui.node.d_2.j
        // updateKeyHash runs when O is true or when the value returned by K() differs from p.
        if (composerImpl.O || !Equality.areEqual(composerImpl.K(), p)) {
            NodeUtils.updateKeyHash(p, composerImpl, p, rowKeyHashSetter)
        }
        e_2.o(composerImpl, androidx.compose.ui.node.d_2.d, c2)
        composerImpl.U(-751049477)
        // Each URL in the list becomes one image of size 40 with the same fixed drawable resource,
        // so an empty list draws no images.
        for (url in imageUrls) {
            RemoteImages.image(
                url as String,
                androidx.compose.foundation.layout.t_2.o(modifierRoot, 40f),
                false,
                false,
                2131231349,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                composerImpl,
                48,
                0,
                16364
            )
        }
        composerImpl.p(false)
        composerImpl.U(-751041114)
        // For a count of 0 no box is emitted. For 2 the box shows "+2".
        if (remainingCount > 0) {
            val center = Alignments.center
            // The box has size 40, a rectangle shape and the palette's accent colour at 0.1 alpha.
            val boxModifier = androidx.compose.foundation.c_2.f(
                androidx.compose.foundation.layout.t_2.o(modifierRoot, 40f),
                Colors.withAlpha(
                    0.1f,
                    (composerImpl.k(j_2.a) as ColorPalette).accentColor
                ),
                Shapes.RECTANGLE
            )
            // The box content is centred and is built with the same node sequence as the row
            // above.
            val content = androidx.compose.foundation.layout.f_2.e(center, false)
            val p17 = composerImpl.P
            val j17 = composerImpl.m()
            val c5 = androidx.compose.ui.b.c(composerImpl, boxModifier)
            val boxFactory = androidx.compose.ui.node.d_2.b
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(boxFactory)
            } else {
                composerImpl.h0()
            }
            e_2.o(composerImpl, androidx.compose.ui.node.d_2.g, content)
            e_2.o(composerImpl, androidx.compose.ui.node.d_2.f, j17)
            val boxKeyHashSetter = androidx.compose.ui.node.d_2.j
            if (composerImpl.O || !Equality.areEqual(composerImpl.K(), p17)) {
                NodeUtils.updateKeyHash(p17, composerImpl, p17, boxKeyHashSetter)
            }
            e_2.o(composerImpl, androidx.compose.ui.node.d_2.d, c5)
            val plus = "+" + remainingCount
            val medium3 = (composerImpl.k(r0_2.a) as TypographySet).bodyStyle
            p0_2.b(
                plus,
                null,
                0L,
                0L,
                FontWeightValues.emphasized,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                medium3,
                composerImpl,
                196608,
                0,
                65502
            )
            // This p(true) call runs only when the box branch was entered.
            composerImpl.p(true)
        }
        // endGroups is called with false, true, false after the optional box, whether or not the
        // box was emitted.
        ComposerCalls.endGroups(composerImpl, false, true, false)
        // onDispose is handed to Effects.sideEffect only when the helpers created in this pass
        // left helpersHashCode different from the value captured before reset.
        if (constrainScope.helpersHashCode != i) {
            Effects.sideEffect(onDispose, composerImpl)
        }
        return UnitResult.INSTANCE
    }
}
