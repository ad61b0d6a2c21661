/*
 * Copies the state with a new description info list, turning null into an empty list.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.pelnevan.customer.common.domain.datatypes.list.listWrapper

internal fun ProductDetailsUIState.fetchDescriptionInfoListUpdate(infoList: List<*>?) = copy(
    descriptionInfoList = (infoList.orEmpty()).listWrapper(),
)
