/*
 * Exposes CMS component lookups as suspend functions, each running one CmsService call inside
 * callNetwork and returning what callNetwork yields. The optional filters pass through unchanged,
 * except that getComponents joins its id list into one string; the two configuration getters take
 * no arguments.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.network.calls.callNetwork
import com.gartetra.asw.consumer2.network.services.CmsService
import com.gartetra.asw.consumer2.network.services.FieldsRequested

class ComponentController (
    private val service: CmsService
) {
    suspend fun getComponent(id: String,
                             type: String? = null,
                             parentId: String? = null,
                             code: String? = null,
                             fields: FieldsRequested = FieldsRequested.DEFAULT
    ) =
        callNetwork {
            service.getComponentById(id, type, parentId, code, fields)
        }

    /**
     * Offset and limit default to 0 and 10, a first page of ten; null may also be passed and
     * reaches the service as null.
     */
    suspend fun getComponents(ids: List<String>,
                              type: String? = null,
                              parentId: String? = null,
                              offset: Int? = 0,
                              limit: Int? = 10,
                              sortBy: String? = null,
                              sortOrder: String? = null,
                              fields: FieldsRequested = FieldsRequested.DEFAULT
    ) =
        callNetwork {
            // Ids are joined with commas, so ["a", "b"] is sent as "a,b" and an empty list becomes
            // an empty string.
            service.getComponents(type,
                parentId,
                ids.joinToString(","),
                offset,
                limit,
                sortBy,
                sortOrder,
                fields)
        }

    suspend fun getConfigurationGroup() = callNetwork {
        service.getConfigurationGroups()
    }

    suspend fun getEngravingConfiguration() = callNetwork {
        service.getEngravingConfiguration()
    }
}
