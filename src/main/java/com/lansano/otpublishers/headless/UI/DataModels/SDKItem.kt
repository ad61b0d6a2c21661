package com.lansano.otpublishers.headless.UI.DataModels

data class SDKItem(
    /** Identifier of the SDK. */
    val id: String,
    /** Name of the SDK. */
    val name: String,
    /** Optional description giving details about the SDK. */
    val description: String?,
    /** The consent state for this SDK. */
    val consentState: i
) {
    /**
     * Matches the generated data-class format; keep it in step when properties change.
     */
    override fun toString(): String {
        return "SDKItem(id=$id, name=$name, description=$description, consentState=$consentState)"
    }
}
