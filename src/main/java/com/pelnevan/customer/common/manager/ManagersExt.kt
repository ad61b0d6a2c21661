/*
 * Resolves the app singleton once, on the first getApp call.
 */
package com.pelnevan.customer.common.manager

import com.pelnevan.customer.common.BaseTPSApp

internal val appLazy = lazy { BaseTPSApp.instance() }
internal fun getApp(): BaseTPSApp = appLazy.value
