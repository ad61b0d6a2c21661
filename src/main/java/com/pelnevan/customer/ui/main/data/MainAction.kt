package com.pelnevan.customer.ui.main.data

import com.pelnevan.customer.common.entities.deeplink.DeepLink

/**
 * One-off UI commands delivered to actionFlow collectors.
 */
sealed class MainAction {
    /**
     * A new deep link has comed
     */
    data class OpenDeepLink(val deepLink: DeepLink) : MainAction()
}
