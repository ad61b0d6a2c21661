/*
 * Defines fixed composable lambdas for the card enrollment screen as top-level values, so each is
 * built once and the same instance is shared wherever it is passed. Three show localized strings
 * from ResourceIds, and one pads the end of the list.
 */
package com.pelnevan.customer.ui.tab.rewards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.CtaButtons

// Space at the end of the enrollment list, leaving room for the CTA buttons.
internal val cardEnrollmentListFooter: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(CtaButtons.height + 24.dp))
}

/**
 * The RowScope receiver lets this be used as content for slots that take one, such as a Material3
 * Button's content.
 */
internal val cardEnrollmentActionText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(ResourceIds.card_enrollment_action))
}

internal val cardEnrollmentTitleText: @Composable () -> Unit = {
    Text(text = stringResource(ResourceIds.card_enrollment_title))
}

internal val cardEnrollmentMessageText: @Composable () -> Unit = {
    Text(text = stringResource(ResourceIds.card_enrollment_message))
}
