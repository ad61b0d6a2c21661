package com.pelnevan.customer.common.data.taggstar

/**
 * Whether TaggstarRepository has set up its SDK client yet.
 */
enum class TaggstarRepositoryState { NOT_INITIALIZED, INITIALIZING, INITIALIZED }
