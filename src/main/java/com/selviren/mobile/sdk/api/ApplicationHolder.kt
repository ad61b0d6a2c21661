package com.selviren.mobile.sdk.api

import android.app.Application
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * Holds the [Application] registered with the SDK.
 *
 * The reference is kept through a [WeakReferenceDelegate].
 */
abstract class ApplicationHolder {

    companion object {

        private val sdkInstance: WeakReferenceDelegate<Application?> =
            WeakReferenceDelegate()
        /**
         * Reads and writes go through sdkInstance rather than a plain field; currentApplication
         * can be null and readers must handle it.
         */
        private var application: Application? by sdkInstance

        val currentApplication: Application? get() = application

        fun updateApplication(application: Application) {
            this.application = application
        }
    }
}
