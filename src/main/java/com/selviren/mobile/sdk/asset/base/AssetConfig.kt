/*
 * Lists the asset files the SDK works with, each as a singleton holding a key and a name. Each
 * content file (JSON, JavaScript, HTML) has a matching `.preconditions` entry. In every entry the
 * key and the name hold the same file name.
 */
package com.selviren.mobile.sdk.asset.base

/**
 * The class is sealed, so a `when` over `AssetConfig` can cover all eight objects without an else
 * branch.
 */
internal sealed class AssetConfig(val assetKey: String, val assetName: String) {

    object ConfigJson : AssetConfig(
        "klarna_msdk_config.json",
        "klarna_msdk_config.json"
    )

    object ConfigPreconditions : AssetConfig(
        "klarna_msdk_config.preconditions",
        "klarna_msdk_config.preconditions"
    )

    object InitScriptJs : AssetConfig(
        "klarna_msdk_init_script.js",
        "klarna_msdk_init_script.js"
    )

    object InitScriptPreconditions : AssetConfig(
        "klarna_msdk_init_script.preconditions",
        "klarna_msdk_init_script.preconditions"
    )

    object PaymentsWrapperHtml : AssetConfig(
        "klarna_msdk_payments_wrapper.html",
        "klarna_msdk_payments_wrapper.html"
    )

    object PaymentsWrapperPreconditions : AssetConfig(
        "klarna_msdk_payments_wrapper.preconditions",
        "klarna_msdk_payments_wrapper.preconditions"
    )

    object MessageBridgeJs : AssetConfig(
        "klarna_msdk_message_bridge.js",
        "klarna_msdk_message_bridge.js"
    )

    object MessageBridgePreconditions : AssetConfig(
        "klarna_msdk_message_bridge.preconditions",
        "klarna_msdk_message_bridge.preconditions"
    )
}
