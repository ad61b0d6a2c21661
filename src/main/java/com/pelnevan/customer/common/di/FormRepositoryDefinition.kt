package com.pelnevan.customer.common.di

import com.gartetra.asw.consumer2.FormManager
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.form.FormDataSource
import com.pelnevan.customer.common.data.form.FormRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin keys the () -> FormManager lookup by its erased class, so a second unqualified Function0
 * binding would collide with the one resolved here.
 */
object FormRepositoryDefinition : (Scope, ParametersHolder) -> FormRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FormRepository = FormRepository(
        scope.get<ApiManager>(),
        scope.get<() -> FormManager>(),
        scope.get<ConfigRepository>(),
        scope.get<FormDataSource>(),
        scope.get<CoroutineScope>()
    )
}
