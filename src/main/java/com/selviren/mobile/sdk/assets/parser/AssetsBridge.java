/*
 * Describes a component that converts asset structs to and from JSON and bundles a struct with its
 * JSON, while also being a node in the SdkComponent parent tree. BridgeDefaults gives implementers
 * bodies they can forward to. Its service getters pass the bridge straight to
 * SdkComponent.Defaults, so each service lookup goes to the bridge's parent. Its wrap helper
 * builds the bundle by calling the bridge's own serialize. An implementer that forwards wrap here
 * therefore depends on serialize accepting the object it is given.
 */
package com.selviren.mobile.sdk.assets.parser;

import com.selviren.mobile.DebugManager;
import com.selviren.mobile.sdk.api.component.KlarnaComponent;
import com.selviren.mobile.sdk.core.natives.apifeatures.ApiFeaturesManager;
import com.selviren.mobile.sdk.core.natives.browser.SandboxBrowserController;
import com.selviren.mobile.sdk.core.natives.experiments.ExperimentsManager;
import com.selviren.mobile.sdk.core.natives.network.NetworkManager;
import com.selviren.mobile.sdk.core.natives.options.OptionsController;
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsController;
import com.selviren.mobile.sdk.internal.analytics.AnalyticsManager;
import com.selviren.mobile.sdk.asset.base.AssetData;
import com.selviren.mobile.sdk.config.manager.ConfigManager;
import com.selviren.mobile.sdk.component.base.BaseComponent;
import com.selviren.mobile.sdk.analytics.logging.SdkComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Interacts with a remote asset struct.
 */
public interface AssetsBridge extends SdkComponent {

    /**
     * Bundles an asset struct with its JSON representation into an {@link AssetData}.
     * **/
    @NotNull
    AssetData wrap(@NotNull Object assetObject);

    /**
     * Serializes the asset struct into JSON.
     * **/
    @NotNull
    String serialize(@NotNull Object asset);

    /**
     * Deserializes the JSON representation of the asset struct.
     * **/
    @NotNull
    Object deserialize(@NotNull String rawString);

    /**
     * Implementation of some default methods
     */
    public abstract class BridgeDefaults {

        /**
         * The bridge is passed on as a plain SdkComponent, so the lookup uses whatever
         * getParentComponent the bridge implements. A bridge without a parent gets null from every
         * getter in this class.
         */
        public static DebugManager getDebugManager(AssetsBridge bridge) {
           return SdkComponent.Defaults.getDebugManager(bridge);
        }

        public static AnalyticsManager getAnalyticsManager(AssetsBridge bridge) {
           return SdkComponent.Defaults.getAnalyticsManager(bridge);
        }

        public static ApiFeaturesManager getApiFeaturesManager(AssetsBridge bridge) {
           return SdkComponent.Defaults.getApiFeaturesManager(bridge);
        }

        public static ExperimentsManager getExperimentsManager(AssetsBridge bridge) {
           return SdkComponent.Defaults.getExperimentsManager(bridge);
        }

        public static BaseComponent getAssetsController(AssetsBridge bridge) {
           return SdkComponent.Defaults.getAssetsController(bridge);
        }

        public static ConfigManager getConfigManager(AssetsBridge bridge) {
           return SdkComponent.Defaults.getConfigManager(bridge);
        }

        public static SandboxBrowserController getSandboxBrowserController(AssetsBridge bridge) {
           return SdkComponent.Defaults.getSandboxBrowserController(bridge);
        }

        public static KlarnaComponent getKlarnaComponent(AssetsBridge bridge) {
           return SdkComponent.Defaults.getKlarnaComponent(bridge);
        }

        public static NetworkManager getNetworkManager(AssetsBridge bridge) {
            return SdkComponent.Defaults.getNetworkManager(bridge);
        }

        /**
         * Like the getters above, this one adds no logic of its own and gives the same result as
         * calling SdkComponent.Defaults directly.
         */
        public static OptionsController getOptionsController(AssetsBridge bridge) {
            return SdkComponent.Defaults.getOptionsController(bridge);
        }

        public static PermissionsController getPermissionsController(AssetsBridge bridge) {
            return SdkComponent.Defaults.getPermissionsController(bridge);
        }

        /**
         * Example: wrap(bridge, a) calls bridge.serialize(a) to get the JSON string s, then
         * returns new AssetData(a, s), handing the constructor the same object a.
         */
        @NotNull
        public static AssetData wrap(AssetsBridge bridge, @NotNull Object asset) {
            // Serialization runs first, so any exception from serialize propagates and no
            // AssetData is built.
            String assetJson = bridge.serialize(asset);
            return new AssetData(asset, assetJson);
        }
    }
}
