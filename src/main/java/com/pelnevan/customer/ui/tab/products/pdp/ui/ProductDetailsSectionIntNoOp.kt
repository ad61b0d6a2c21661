/*
 * Callback that takes a PDPNavigationSection and a nullable Int and ignores both, so null is
 * accepted as well.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.pelnevan.customer.ui.tab.products.pdp.data.PDPNavigationSection

internal object ProductDetailsSectionIntNoOp : Function2<PDPNavigationSection, Int?, Unit> {
    override fun invoke(
        p1: PDPNavigationSection,
        p2: Int?,
    ) {
    }
}
