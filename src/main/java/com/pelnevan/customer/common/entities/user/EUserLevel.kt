package com.pelnevan.customer.common.entities.user

/**
 * The loyalty levels a member moves through, lowest first.
 */
enum class EUserLevel { LEVEL_1, LEVEL_2, LEVEL_3 }
