package com.pelnevan.customer.common.entities.variants

/**
 * The back-end set a build talks to: the acceptance (UAT) or the production services.
 */
enum class EBuildVariants { UAT, PROD }
