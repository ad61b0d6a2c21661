/*
 * Holds the gift-wrap form content: an optional form step, the wrap products to choose from, and
 * the message field's length limit and hint.
 */
package com.pelnevan.customer.ui.tab.products.giftwrap.data

import com.gartetra.asw.consumer2.forms.models.Step
import com.pelnevan.customer.common.entities.mock.MockData
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.product.mock.createProduct

data class GiftWrapData(
    val formStep: Step?,
    val giftWrapOptions: List<Product>,
    val textFieldMaxLength: Int,
    val textFieldHint: String,
) {
    companion object {
        /**
         * Preview data with four options coded "0" to "3", whose descriptions grow as loremIpsum
         * sizes 2, 4, 6 and 8 from (it + 1) * 2.
         */
        fun sample() = GiftWrapData(
            formStep = null,
            giftWrapOptions = (0..3).map { MockData.createProduct(code = it.toString(), description = MockData.loremIpsum((it + 1) * 2)) },
            textFieldMaxLength = 150,
            textFieldHint = MockData.loremIpsum(4),
        )
    }
}
