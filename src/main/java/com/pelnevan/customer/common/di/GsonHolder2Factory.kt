package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.utils.GsonHolder2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GsonHolder2Factory : (Scope, ParametersHolder) -> GsonHolder2 {
    override fun invoke(
        scope: Scope,
		parameters: ParametersHolder
    ): GsonHolder2 {
        // New holder per request, each wrapping the single shared Gson instance.
        return GsonHolder2(scope.get())
    }
}
