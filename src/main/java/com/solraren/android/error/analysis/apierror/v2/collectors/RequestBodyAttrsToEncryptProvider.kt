/*
 * Returns requestBodyWithoutParams, the same property the plain request provider reads. It may be
 * null and is read again on every call.
 */
package com.solraren.android.error.analysis.apierror.v2.collectors

import attributes.BodyAttributes
import com.solraren.android.error.analysis.apierror.v2.BodyAttributeHolder

internal class RequestBodyAttrsToEncryptProvider(private val owner: BodyAttributeHolder) :
    () -> BodyAttributes? {
    override fun invoke(): BodyAttributes? {
        return owner.requestBodyWithoutParams
    }
}
