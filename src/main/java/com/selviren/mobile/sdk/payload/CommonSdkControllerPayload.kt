/*
 * Describes a common SDK controller as a "commonSdkController" payload that carries the
 * controller's instance id and its product. The companion factory reads both from an
 * SdkController, and equality and hashing use the same two fields.
 */
package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.component.SdkController
import com.selviren.mobile.sdk.component.SdkProduct

/**
 * Payload for a Common SDK Controller
 */
internal class CommonSdkControllerPayload(
    val instanceId: String?,
    val sdkController: SdkProduct?
) : SdkPayload {

    private val type = "commonSdkController"

    override val componentName = type

    /**
     * The product is sent under the key "integration" as its toString text, and it is null when
     * either the SdkProduct or its product is null.
     */
    override val parameters: Map<String, String?>
        get() = mapOf(
            "instanceId" to instanceId,
            "integration" to sdkController?.product?.toString()
        )

    /**
     * Two payloads are equal when both the instance id and the SdkProduct match, which is the same
     * field pair that hashCode below combines.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonSdkControllerPayload) return false

        if (instanceId != other.instanceId) return false
        if (sdkController != other.sdkController) return false

        return true
    }

    override fun hashCode(): Int {
        var result = instanceId?.hashCode() ?: 0
        result = 31 * result + (sdkController?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommonSdkControllerPayload(instanceId=$instanceId, integration=$sdkController)"
    }

    companion object {
        fun fromController(controller: SdkController): CommonSdkControllerPayload {
            // If the controller has no options controller, the product is null while the instance
            // id is still copied.
            val sdkProduct = controller.optionsController?.sdkProduct()
            return CommonSdkControllerPayload(
                controller.instanceId,
                sdkProduct
            )
        }
    }
}
