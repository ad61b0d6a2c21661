/*
 * Lets each component in a tree get shared services by asking up the chain of parents. The
 * interface declares nullable getters for eleven services, plus a getter and setter for the
 * parent. The static helpers in Defaults give implementers a body for each service getter that
 * asks the parent for the same service. When the parent also uses these helpers, a lookup climbs
 * the chain until some component returns its own instance, or until a component with no parent
 * ends it with null. The parent links must not form a cycle, because a lookup would then recurse
 * without end.
 */
package com.selviren.mobile.sdk.analytics.logging;

import com.selviren.mobile.DebugManager;
import com.selviren.mobile.sdk.api.component.KlarnaComponent;
import com.selviren.mobile.sdk.core.natives.apifeatures.ApiFeaturesManager;
import com.selviren.mobile.sdk.core.natives.browser.SandboxBrowserController;
import com.selviren.mobile.sdk.core.natives.experiments.ExperimentsManager;
import com.selviren.mobile.sdk.core.natives.network.NetworkManager;
import com.selviren.mobile.sdk.core.natives.options.OptionsController;
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsController;
import com.selviren.mobile.sdk.internal.analytics.AnalyticsManager;
import com.selviren.mobile.sdk.config.manager.ConfigManager;
import com.selviren.mobile.sdk.component.base.BaseComponent;

import org.jetbrains.annotations.Nullable;

/**
 * Defines a node in the SDK tree that can refer to its parent node.
 */
public interface SdkComponent {

    /**
     * Every service getter may return null, so callers must cope with a tree in which no component
     * supplies the service.
     */
    @Nullable
    DebugManager getDebugManager();

    @Nullable
    OptionsController getOptionsController();

    @Nullable
    PermissionsController getPermissionsController();

    @Nullable
    AnalyticsManager getAnalyticsManager();

    @Nullable
    ApiFeaturesManager getApiFeaturesManager();

    @Nullable
    ExperimentsManager getExperimentsManager();

    /**
     * The declared type is the general BaseComponent, so callers get that interface and not a more
     * specific controller type.
     */
    @Nullable
    BaseComponent getAssetsController();

    @Nullable
    ConfigManager getConfigManager();

    @Nullable
    SandboxBrowserController getSandboxBrowserController();

    @Nullable
    KlarnaComponent getKlarnaComponent();

    @Nullable
    NetworkManager getNetworkManager();



    /**
     * Property to store a reference to the parent [SdkComponent].
     */
    SdkComponent getParentComponent();

    /**
     * Setter for the parent [SdkComponent] reference.
     */
    void setParentComponent(SdkComponent parentComponent);

    /**
     * Provides a default implementations for all implementers to call
     * the super method and get the value from the parent.
     */
    public static abstract class Defaults {
        /**
         * Example: child C has parent P, and P has no parent but overrides getDebugManager to
         * return its own manager M. C's lookup calls P.getDebugManager() and gets M. If P used
         * this helper as well, P's parent would be null and C would get null.
         */
        @Nullable
        public static DebugManager getDebugManager(SdkComponent sdkComponent) {
            // The parent is read once, so the null check and the call use the same reference even
            // if setParentComponent runs in between.
            SdkComponent parent = sdkComponent.getParentComponent();
            return parent != null ? parent.getDebugManager() : null;
        }

        @Nullable
        public static OptionsController getOptionsController(SdkComponent sdkComponent) {
            SdkComponent parent = sdkComponent.getParentComponent();
            return parent != null ? parent.getOptionsController() : null;
        }

        @Nullable
        public static PermissionsController getPermissionsController(SdkComponent sdkComponent) {
            SdkComponent parent = sdkComponent.getParentComponent();
            return parent != null ? parent.getPermissionsController() : null;
        }

        @Nullable
        public static AnalyticsManager getAnalyticsManager(SdkComponent sdkComponent) {
            SdkComponent parent = sdkComponent.getParentComponent();
            return parent != null ? parent.getAnalyticsManager() : null;
        }

        @Nullable
        public static ApiFeaturesManager getApiFeaturesManager(SdkComponent sdkComponent) {
            SdkComponent parent = sdkComponent.getParentComponent();
            return parent != null ? parent.getApiFeaturesManager() : null;
        }

        @Nullable
        public static ExperimentsManager getExperimentsManager(SdkComponent sdkComponent) {
            SdkComponent parent = sdkComponent.getParentComponent();
            return parent != null ? parent.getExperimentsManager() : null;
        }

        /**
         * The value is whatever the parent's own getAssetsController returns; the parent may
         * supply it itself or pass the lookup further up.
         */
        @Nullable
        public static BaseComponent getAssetsController(SdkComponent sdkComponent) {
            SdkComponent parent = sdkComponent.getParentComponent();
            return parent != null ? parent.getAssetsController() : null;
        }

        @Nullable
        public static ConfigManager getConfigManager(SdkComponent sdkComponent) {
            SdkComponent parent = sdkComponent.getParentComponent();
            return parent != null ? parent.getConfigManager() : null;
        }

        @Nullable
        public static SandboxBrowserController getSandboxBrowserController(SdkComponent sdkComponent) {
            SdkComponent parent = sdkComponent.getParentComponent();
            return parent != null ? parent.getSandboxBrowserController() : null;
        }

        @Nullable
        public static KlarnaComponent getKlarnaComponent(SdkComponent sdkComponent) {
            SdkComponent parent = sdkComponent.getParentComponent();
            return parent != null ? parent.getKlarnaComponent() : null;
        }

        @Nullable
        public static NetworkManager getNetworkManager(SdkComponent sdkComponent) {
            // This helper and the ones above it do one step of delegation each. Any further
            // climbing happens only if the parent's implementation also calls these helpers.
            SdkComponent parent = sdkComponent.getParentComponent();
            return parent != null ? parent.getNetworkManager() : null;
        }
    }
}
