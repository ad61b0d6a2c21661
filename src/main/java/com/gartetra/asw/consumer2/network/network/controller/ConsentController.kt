/*
 * Loads consent template groups and templates for a customer, defaulting to the id "current", and
 * posts updated consents, each through one ConsentService call inside callNetwork. groupTemplates
 * does no network work: it takes a group list and templates already fetched and returns
 * ConsentGrouped entries ordered by ConsentGroupOrderComparator.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.consent.ConsentGrouped
import com.gartetra.asw.consumer2.network.model.consent.ConsentTemplate
import com.gartetra.asw.consumer2.network.model.consent.ConsentTemplateGroupList
import com.gartetra.asw.consumer2.network.model.consent.ConsentTemplatesWrapper
import com.gartetra.asw.consumer2.network.network.calls.callNetwork
import com.gartetra.asw.consumer2.network.services.ConsentService
import com.gartetra.asw.consumer2.network.services.FieldsRequested

class ConsentController(private val service: ConsentService) {

    suspend fun getConsentTemplateGroups(
        customerId: String = "current",
        fields: FieldsRequested = FieldsRequested.DEFAULT
    ) = callNetwork {
        service.getConsentGroups(customerId, fields)
    }

    suspend fun getConsentTemplates(
        customerId: String = "current",
        fields: FieldsRequested = FieldsRequested.DEFAULT
    ) = callNetwork {
        service.getConsentTemplates(customerId, fields)
    }

    /** Groups consent templates by their consent template group, sorted by group order (null order first) */
    fun groupTemplates(
        groups: ConsentTemplateGroupList,
        templates: List<ConsentTemplate>
    ): List<ConsentGrouped> {
        val consentGroupsResult = arrayListOf<ConsentGrouped>()
        // Templates without a groupId form one entry with a null group, added only when at least
        // one exists.
        var noGroupTemplates = templates.filter {
            it.groupId == null
        }
        if (noGroupTemplates.isNotEmpty()) {
            consentGroupsResult.add(
                ConsentGrouped(
                    consentTemplateGroup = null,
                    consentTemplate = noGroupTemplates
                )
            )
        }
        // Each listed group gets an entry even with no matching templates; a null group list adds
        // none, and templates whose groupId matches no listed group land in no entry.
        groups.consentTemplateGroups?.forEach { group ->
            val groupTemplates = templates.filter { template ->
                template.groupId == group.id
            }
            consentGroupsResult.add(
                ConsentGrouped(
                    consentTemplateGroup = group,
                    consentTemplate = groupTemplates
                )
            )
        }

        // Orders [2, null, 1] sort as null, 1, 2; sortedWith is stable, so equal orders keep
        // insertion order.
        val comparator = nullsFirst(naturalOrder<Int>())

        return consentGroupsResult.sortedWith(ConsentGroupOrderComparator(comparator))
    }

    suspend fun updateCustomerConsents(
        customerId: String = "current",
        consents: ConsentTemplatesWrapper
    ) = callNetwork {
        service.postConsents(customerId, consents)
    }

}
