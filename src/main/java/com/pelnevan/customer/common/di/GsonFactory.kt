/*
 * Supplies a default-configured Gson, kept by the module as a single and shared by all injections.
 */
package com.pelnevan.customer.common.di

import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GsonFactory : (Scope, ParametersHolder) -> Gson {
    override fun invoke(
        scope: Scope,
		parameters: ParametersHolder
    ): Gson {
        return Gson()
    }
}
