/*
 * Firebase setup step that suspends on the repository's Firebase initialization and returns
 * nothing
 */
package com.pelnevan.customer.common.data.configuration

private suspend fun ConfigurationRepositoryImpl.initializeFirebaseStep() {
    initializeFirebase()
}
