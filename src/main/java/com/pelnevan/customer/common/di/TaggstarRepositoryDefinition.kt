/*
 * Creates a TaggstarRepository from the ConfigRepository and the CoroutineScope registered in
 * Koin; the CoroutineScope is resolved by type with no qualifier, so it receives whichever
 * unqualified CoroutineScope definition Koin holds.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.taggstar.TaggstarRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TaggstarRepositoryDefinition : (Scope, ParametersHolder) -> TaggstarRepository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = TaggstarRepository(
        scope.get<ConfigRepository>(),
        scope.get<CoroutineScope>()
    )
}
