package com.pelnevan.customer.common.entities.form

/**
 * The server-driven forms the app asks for by name; FormRepository maps each to its slug.
 */
enum class FormName {
    CREDENTIALS_EMAIL_CHANGE,
    CREDENTIALS_PASSWORD_CHANGE,
    REGISTRATION,
    ENGRAVE,
    CHECKOUT_E_GIFT_CARDS_FORM,
    E_GIFT_CARDS,
    E_GIFT_APP_FORM,
    E_GIFT_CARD_ORDER_EDIT_FORM,
}
