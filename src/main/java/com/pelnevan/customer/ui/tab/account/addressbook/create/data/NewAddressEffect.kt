/*
 * One-off effects for the new-address screen; Close is the only one.
 */
package com.pelnevan.customer.ui.tab.account.addressbook.create.data

sealed class NewAddressEffect {
    object Close : NewAddressEffect()
}
