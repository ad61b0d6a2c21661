package com.pelnevan.customer.common.entities.user

/**
 * The account features a user is offered, in the order they are presented.
 */
enum class EUserFeature { DELIVERY, BRAND, EXTRAS, BIRTHDAY, OFFERS }
