package com.pelnevan.customer.common.di

import com.gartetra.asw.consumer2.FormRepository2
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.form.FormDataSource
import com.pelnevan.customer.common.data.form.FormRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin keys the () -> FormRepository2 lookup by its erased class, so a second unqualified Function0
 * binding would collide with the one resolved here.
 */
object FormRepositoryDefinition : (Scope, ParametersHolder) -> FormRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FormRepository = FormRepository(
        scope.get<ApiManager>(),
        scope.get<() -> FormRepository2>(),
        scope.get<ConfigRepository>(),
        scope.get<FormDataSource>(),
        scope.get<CoroutineScope>()
    )
}
