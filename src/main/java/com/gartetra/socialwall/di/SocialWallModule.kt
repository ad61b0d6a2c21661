package com.gartetra.socialwall.di

import com.gartetra.socialwall.data.SocialWallDeviceRepository
import com.gartetra.socialwall.data.network.SWApiHandler
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

/**
 * The social wall's definitions: the API handler SocialWallDeviceRepository injects, and the
 * repository itself (one per app, so the wall's state outlives its screens). The application must
 * be a SocialWallApplication.
 */
val socialWallModule = module {
    single { SWApiHandler() }
    single { SocialWallDeviceRepository(androidApplication()) }
}
