package com.pelnevan.customer.common.data

import com.lansano.otpublishers.headless.Public.OTEventListener

/**
 * The consent SDK's event listener, for listeners that handle only the events they override.
 */
abstract class BaseOneTrustEventListener : OTEventListener()
