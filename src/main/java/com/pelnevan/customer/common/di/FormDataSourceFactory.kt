/*
 * Creates a FormDataSource that needs no dependencies; as a factory, each request gets a separate
 * instance, so nothing is shared between consumers.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.form.FormDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FormDataSourceFactory : (Scope, ParametersHolder) -> FormDataSource {
    override fun invoke(
        scope: Scope,
		parameters: ParametersHolder
    ): FormDataSource {
        return FormDataSource()
    }
}
