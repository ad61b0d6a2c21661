package com.gartetra.asw.consumer2.network.model

/**
 * A field Gson leaves out when writing a request body (SerializeExclusionStrategy).
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ExcludeSerialize

/**
 * A field Gson leaves out when reading a response (DeserializeExclusionStrategy).
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ExcludeDeserialize
