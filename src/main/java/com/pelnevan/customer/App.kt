/*
 * Sets up the application process. On create it plants Timber logging, runs the base setup,
 * configures PowerReviews and attaches AppLifecycle to the process lifecycle. The overridden
 * properties supply the base class with its Koin modules and properties, HTTP log level, Firebase
 * flag and the JSON subtypes for page components.
 */
package com.pelnevan.customer

import androidx.lifecycle.ProcessLifecycleOwner
import com.gartetra.asw.consumer2.network.model.page.Component
import com.gartetra.asw.consumer2.network.network.CustomRuntimeTypeAdapterFactory
import com.gartetra.powerreviews.PowerReviews
import com.gartetra.powerreviews.PowerReviewsConfiguration
import com.pelnevan.customer.common.BaseTPSApp
import com.pelnevan.customer.common.data.LoyaltyMyAccountViewVipRewardsTileComponent
import com.pelnevan.customer.common.data.ProductSelectorComponent
import com.pelnevan.customer.common.data.RewardTierCarouselComponent
import com.pelnevan.customer.di.appViewModelsModule
import com.pelnevan.customer.di.fragranceFinderModule
import com.pelnevan.customer.di.legolasModule
import com.pelnevan.customer.di.tpsAppModule
import com.pelnevan.customer.push.pushModule
import com.pelnevan.customer.reception.ui.receptionModule
import com.pelnevan.customer.swogo.module.swogoManager
import com.pelnevan.customer.swogo.module.swogoModule
import com.pelnevan.customer.ui.tab.account.favoritebrand.FavoriteBrandCarouselComponent
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.android.get
import org.koin.core.KoinApplication
import timber.log.Timber
import unnamed.gandalfModule

class App : BaseTPSApp() {
    override fun onCreate() {
        // The app's log calls (Timber) reach logcat.
        Timber.plant(Timber.DebugTree())
        // Timber is planted before this call, so any log calls the base setup makes are already
        // printed.
        super.onCreate()
        // Set in Application.onCreate, so it runs before any screen can request reviews.
        PowerReviews.setConfiguration(
            PowerReviewsConfiguration(
                readApiKey = "YOUR_POWERREVIEWS_API_KEY",
                merchantId = "YOUR_POWERREVIEWS_MERCHANT_ID"
            )
        )
        // Koin's get throws if Koin is not started yet, so this stays after super.onCreate. From
        // here the observer receives start and stop for the whole app.
        get<AppLifecycle>().let {
            ProcessLifecycleOwner.get().lifecycle.addObserver(it)
        }
    }

    override val isSandbox: Boolean
        get() = FalseFlags.IS_SANDBOX

    /**
     * This is the same literal as the versionName Koin property in configureKoin, and nothing ties
     * the two together, so change both.
     */
    override val appId: String
        get() = "4.4.5"

    override val versionCode: Int
        get() = 110166

    override fun KoinApplication.configureKoin() {
        // Modules can read these values as Koin properties. versionCode repeats the versionCode
        // override above.
        properties(mapOf("versionName" to "4.4.5", "versionCode" to 110166))
        modules(
            appViewModelsModule,
            legolasModule,
            receptionModule,
            fragranceFinderModule,
            pushModule,
            gandalfModule,
            swogoManager,
            swogoModule,
            tpsAppModule
        )
    }

    /**
     * BODY logs the headers and full bodies of every request and response. Outside sandbox nothing
     * is logged.
     */
    override val logLevel: HttpLoggingInterceptor.Level
        get() = if (isSandbox) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE

    override val isFirebaseEnabled: Boolean = true

    /**
     * The typeCode field in the JSON picks which registered class a page component is read as. The
     * label MyAccountVipRewardsTileComponent differs from its class name, so the JSON must carry
     * the label, not the class name.
     */
    override val componentSubtypes: List<CustomRuntimeTypeAdapterFactory<out Component>> = listOf(
            CustomRuntimeTypeAdapterFactory.of(
                Component::class.java, "typeCode", true
            )
                .registerSubtype(
                    ProductSelectorComponent::class.java,
                    "ProductSelectorComponent"
                )
                .registerSubtype(
                    FavoriteBrandCarouselComponent::class.java,
                    "FavoriteBrandCarouselComponent"
                ).registerSubtype(
                    LoyaltyMyAccountViewVipRewardsTileComponent::class.java,
                    "MyAccountVipRewardsTileComponent"
                ).registerSubtype(
                    RewardTierCarouselComponent::class.java,
                    "RewardTierCarouselComponent"
                )
        )
}
