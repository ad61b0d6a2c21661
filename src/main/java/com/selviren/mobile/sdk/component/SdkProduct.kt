/*
 * Models SDK products as a sealed hierarchy that pairs a Product identifier and an SdkName label
 * with an enabled flag. Payments takes its flag from the caller. Osm, SignIn and SignInButton are
 * always disabled and each expose one shared instance. Equality and hashing use those three
 * properties rather than identity.
 */
package com.selviren.mobile.sdk.component

/**
 * A product of the SDK.
 *
 * @property product The product.
 *
 * @property sdkName The name of the SDK.
 *
 * @property enabled If the product is enabled.
 */
sealed class SdkProduct(val product: Product, val sdkName: SdkName, val enabled: Boolean) {

    class Payments(
        enabled: Boolean,
    ) : SdkProduct(product = Product.PAYMENTS, sdkName = SdkName.PAYMENTS, enabled = enabled)

    class Osm : SdkProduct(product = Product.OSM, sdkName = SdkName.OSM, enabled = false) {
        companion object {
            val instance = Osm()
        }
    }

    class SignIn : SdkProduct(product = Product.SIGN_IN, sdkName = SdkName.SIGN_IN, enabled = false) {
        companion object {
            val instance = SignIn()
        }
    }

    class SignInButton : SdkProduct(product = Product.SIGN_IN_BUTTON, sdkName = SdkName.SIGN_IN_BUTTON, enabled = false) {
        companion object {
            val instance = SignInButton()
        }
    }

    /**
     * toString returns value, so a string template gives "payments", not PAYMENTS.
     */
    enum class Product(val value: String) {
        PAYMENTS("payments"),
        HYBRID("hybrid"),
        CHECKOUT("checkout"),
        OSM("osm"),
        POST_PURCHASE("postPurchase"),
        STANDALONE_WEBVIEW("webView"),
        EXPRESS_BUTTON("expressButton"),
        SIGN_IN("signIn"),
        SIGN_IN_BUTTON("signInButton");

        override fun toString(): String = value
    }

    /**
     * toString returns the display label, for example "Payment SDK" for PAYMENTS.
     */
    enum class SdkName(val value: String) {
        PAYMENTS("Payment SDK"),
        HYBRID("Hybrid SDK"),
        CHECKOUT("Checkout SDK"),
        OSM("OSM SDK"),
        POST_PURCHASE("Post Purchase SDK"),
        STANDALONE_WEBVIEW("Standalone WebView"),
        EXPRESS_BUTTON("Express Button"),
        SIGN_IN("Sign-In"),
        SIGN_IN_BUTTON("Sign-In Button");

        override fun toString(): String {
            return value
        }
    }

    /**
     * Matches when other's runtime class is this class or one of its supertypes. Because every
     * subclass extends SdkProduct directly, two Payments(true) are equal, while a Payments and an
     * Osm are not. All other cases fall back to identity through super.equals.
     */
    override fun equals(other: Any?): Boolean = when {
        other is SdkProduct && other.javaClass.isAssignableFrom(this.javaClass) -> {
            this.product == other.product && this.sdkName == other.sdkName && this.enabled == other.enabled
        }

        else -> super.equals(other)
    }

    /**
     * Combines the same three properties that equals compares, so equal products share a hash.
     */
    override fun hashCode(): Int {
        var result = product.hashCode()
        result = 31 * result + sdkName.hashCode()
        result = 31 * result + enabled.hashCode()
        return result
    }
}
