/*
 * Maps payment card-type codes to drawable ids for card icons. A Payment is resolved through its
 * cardType code, and codes with no entry fall back to the generic card icon.
 */
package com.pelnevan.customer.common.ui.composables.payment

import com.gartetra.asw.consumer2.network.model.order.PaymentsDetailsResponse
import com.pelnevan.customer.common.DrawableIds

/**
 * Keys match only as exact, case-sensitive strings. Several regional codes share one icon, such as
 * both klarna variants and both Google entries.
 */
private val cardIcons: Map<String?, Int> = mapOf(
    "amex" to DrawableIds.cardAmex,
    "bancomat" to DrawableIds.cardBancomat,
    "diners" to DrawableIds.cardDiners,
    "discover" to DrawableIds.cardDiscover,
    "eurocard" to DrawableIds.cardEurocard,
    "generic" to DrawableIds.cardGeneric,
    "gpay" to DrawableIds.cardGpay,
    "jcb" to DrawableIds.cardJcb,
    "klarna" to DrawableIds.cardKlarna,
    "laser" to DrawableIds.cardLaser,
    "mastercard" to DrawableIds.cardMastercard,
    "paypal" to DrawableIds.cardPaypal,
    "solo" to DrawableIds.cardSolo,
    "switch" to DrawableIds.cardSwitch,
    "visa" to DrawableIds.cardVisa,
    "tpsgb-klarna" to DrawableIds.cardKlarna,
    "tpsie-klarna" to DrawableIds.cardKlarna,
    "tpsgbWorldpayCard" to DrawableIds.cardGeneric,
    "tpsieWorldpayCard" to DrawableIds.cardGeneric,
    "tpsgbPaypal" to DrawableIds.cardPaypal,
    "tpsiePaypal" to DrawableIds.cardPaypal,
    "tpsgbWorldpayGoogle" to DrawableIds.cardGpay,
    "tpsieWorldpayGoogle" to DrawableIds.cardGpay
)

fun PaymentsDetailsResponse.Payment.resourceForPayment(): Int{
    // A null cardType yields a null code, which has no entry, so it gets the generic icon.
    return resourceForCardCode(cardType?.code)
}

fun resourceForCardCode(code: String?): Int{
    // Any code that is missing, including "VISA" in upper case, returns cardGeneric.
    return cardIcons.getOrDefault(code, DrawableIds.cardGeneric)
}
