package com.selviren.mobile.sdk.component.base

import com.selviren.mobile.sdk.internal.assets.manager.config.base.ConfigBase
import com.selviren.mobile.sdk.core.assets.manager.specific.navigation.NavigationComponent
import com.selviren.mobile.sdk.core.io.assets.manager.payments.wrapper.PersistedKpWrapper
import com.selviren.mobile.sdk.core.assets.manager.specific.webview.WebViewComponent
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * A BaseComponent receives the parent component to allow for components to be organized hierarchically
 */
internal abstract class BaseComponent(parentComponent: SdkComponent) : SdkComponent {

    /**
     * Ref to the parent component, held through a [WeakReferenceDelegate]
     */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate<SdkComponent>(parentComponent)

    /**
     * Releases the resources of the session, WebView and navigation components
     * and reads the logging component
     * Please take a look at [registerReleaseCallback]
     */
    open fun releaseResources() {
        // Sub-components are nullable and a null one is skipped, so a subclass that lacks one
        // still releases the others, in the order session, WebView, navigation.
        sessionComponent?.releaseResources()
        webViewComponent?.releaseResources()
        navigationComponent?.releaseResources()
        loggingComponent
    }

    /**
     * Hands the config manager a lambda that calls this component's releaseResources()
     */
    fun registerReleaseCallback() {
        // When configManager is null nothing is handed over, so releaseResources never runs
        // through this path.
        configManager?.fetch { releaseResources() }
    }

    /**
     * Session component
     */
    abstract val sessionComponent: PersistedKpWrapper?

    /**
     * WebView component
     */
    abstract val webViewComponent: WebViewComponent?

    /**
     * Navigation component
     */
    abstract val navigationComponent: NavigationComponent?

    /**
     * Logging component
     */
    abstract val loggingComponent: ConfigBase?

}
