/*
 * Fetches the page for pageSlug through PageService, sending null for the two middle arguments and
 * asking for FieldsRequested.DEFAULT.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.services.FieldsRequested
import service.PageService

suspend fun getPage(
    `$controller`: StoreController,
    pageSlug: String,
) = (`$controller`.api as PageService).fetchPage(
	pageSlug,
	null,
	null,
	FieldsRequested.DEFAULT,
)
