// Stands in for Firebase Remote Config's settings (com.google.firebase:firebase-config), which no
// registry here serves: only the minimum fetch interval that the app sets.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        /** 12 hours unless set, as the library documents. */
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
