/*
 * Returns the holder's responseBodyWithoutParams, which may be null. The property is read on every
 * call, so the result is the current value, not one captured at construction.
 */
package com.solraren.android.error.analysis.apierror.v2.collectors

import attributes.BodyAttributes
import com.solraren.android.error.analysis.apierror.v2.BodyAttributeHolder

internal class PlainResponseBodyAttrsProvider(private val owner: BodyAttributeHolder) :
    () -> BodyAttributes? {
    override fun invoke(): BodyAttributes? {
        return owner.responseBodyWithoutParams
    }
}
