package com.pelnevan.customer.common

import android.os.Build
import com.gartetra.asw.consumer2.FormManager
import com.gartetra.asw.consumer2.app.ConsumerApp
import com.gartetra.asw.consumer2.lang.locale.SupportedEnvironment
import com.gartetra.asw.consumer2.network.model.oauth.Token
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.di.DataModuleRegistrar
import com.pelnevan.customer.common.di.dataModule
import com.pelnevan.customer.common.di.domainModule
import com.pelnevan.customer.common.di.viewModelsModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.android.get
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The app's base: a ConsumerApp that starts Koin with the common modules and the ones the app adds
 * in configureKoin, and hands Koin the app, its API and OAuth managers and its form store.
 */
abstract class BaseTPSApp : ConsumerApp() {

    abstract fun KoinApplication.configureKoin()

    /**
     * Lives as long as the process, for work that must outlast any screen.
     */
    val appScope: CoroutineScope = MainScope()

    override val supportedLanguages: List<SupportedEnvironment> = Environments.entries.map { it.locale }

    override fun getHeaderProvider(): (String, String) -> Map<String, String>? = { _, _ -> null }

    override fun getBodyProvider(): (String, String) -> String = { _, body -> body }

    override fun getNetworkInterceptors(): List<Interceptor> = emptyList()

    override fun getStorageName(): String = packageName

    /**
     * Every token change (sign-in, refresh, sign-out) also goes to TokenRepository, whose flow the
     * signed-in state is read from.
     */
    override val tokenListener: (Token?) -> Unit = { token ->
        super.tokenListener(token)
        appScope.launch { get<TokenRepository>().saveToken(token) }
    }

    fun currentLocale(): SupportedEnvironment? = environment

    fun getUserAgent(): String? = "$packageName/$appId (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@BaseTPSApp)
            workManagerFactory()
            modules(
                module {
                    single { this@BaseTPSApp } bind ConsumerApp::class
                    single { get<BaseTPSApp>().apiManager }
                    single { get<BaseTPSApp>().oauthManager }
                    single<() -> FormManager> { { get<BaseTPSApp>().formManager } }
                },
                dataModule,
                module(moduleDeclaration = DataModuleRegistrar),
                domainModule,
                viewModelsModule,
            )
            configureKoin()
        }
    }

    companion object {
        fun instance(): BaseTPSApp = ConsumerApp.instance as BaseTPSApp
    }
}
