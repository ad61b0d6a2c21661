/*
 * Registers NeolaneManager as a Koin singleton, so NeolaneService and other callers share one
 * instance; its repositories come from other modules, and versionName and versionCode are read
 * from Koin properties when the singleton is first created.
 */
package com.pelnevan.customer.push

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.user.UserRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val pushModule = module {
    single<NeolaneManager> {
        NeolaneManager(
            userRepository = get<UserRepository>(),
            configRepository = get<ConfigRepository>(),
            tokenRepository = get<TokenRepository>(),
            appContext = androidContext(),
            versionName = getProperty<String>("versionName"),
            versionCode = getProperty<Int>("versionCode")
        )
    }
}
