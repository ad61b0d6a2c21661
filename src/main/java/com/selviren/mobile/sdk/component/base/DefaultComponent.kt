package com.selviren.mobile.sdk.component.base

import com.selviren.mobile.sdk.internal.assets.manager.config.base.ConfigBase
import com.selviren.mobile.sdk.core.assets.manager.specific.navigation.NavigationComponent
import com.selviren.mobile.sdk.core.io.assets.manager.payments.wrapper.PersistedKpWrapper
import com.selviren.mobile.sdk.core.assets.manager.specific.webview.WebViewComponent
import com.selviren.mobile.sdk.analytics.logging.SdkComponent

/**
 * Default component holding the session, WebView and navigation components
 */
internal class DefaultComponent(parentComponent: SdkComponent) : BaseComponent(parentComponent) {

    /**
     * Current session component
     */
    override val sessionComponent: PersistedKpWrapper = PersistedKpWrapper.Companion.create(this)

    /**
     * Current WebViewComponent object
     */
    override val webViewComponent: WebViewComponent = WebViewComponent.Companion.create(this)

    /**
     * Current NavigationComponent object
     */
    override val navigationComponent: NavigationComponent = NavigationComponent.Companion.create(this)

    /**
     * This component has no logging component
     */
    override val loggingComponent: ConfigBase?
        get() = null
}
