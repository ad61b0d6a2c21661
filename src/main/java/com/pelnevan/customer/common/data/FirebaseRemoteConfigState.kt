package com.pelnevan.customer.common.data

/**
 * Progress of ConfigRepository.fetchFirebaseRemoteConfigurations.
 */
enum class FirebaseRemoteConfigState { NOT_INITIALIZED, INITIALIZING, INITIALIZED }
