package com.valvilio.attribution.sdk

/**
 * The SDK's configuration, handed to [RakutenAdvertisingAttribution.r].
 *
 * @param appId the app's package name; the issuer of the JWT and the bundle id of [UserData].
 * @param appVersion the app's version name.
 * @param privateKey Base64 of the PKCS#8 RSA private key that signs the JWT.
 * @param endpointUrl base URL of the attribution API (send-event, resolve-link).
 * @param deviceId the installation id sent as the device id.
 */
class a(
    val appId: String,
    val appVersion: String,
    val privateKey: String,
    val endpointUrl: String,
    val deviceId: String
)
