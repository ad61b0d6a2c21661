/*
 * Builds a JsonMapper around one scope-resolved argument whose type comes from JsonMapper's
 * constructor; as a factory, each request makes a new mapper.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.utils.JsonMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object JsonMapperFactory : (Scope, ParametersHolder) -> JsonMapper {
    override fun invoke(
        scope: Scope,
		parameters: ParametersHolder
    ): JsonMapper {
        return JsonMapper(scope.get())
    }
}
