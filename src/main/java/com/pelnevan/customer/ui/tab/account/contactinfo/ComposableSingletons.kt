/*
 * Holds ready-made composable lambdas for ContactInfoScreen. Three lambdas draw Text with strings
 * looked up from ResourceIds through stringResource, so they only work when called inside
 * composition. A fourth draws the whole screen from a default ContactInfoUiState, and its empty
 * callbacks drop every action. Each lambda is stored once in a val, so callers share the same
 * instance.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.ResourceIds

/**
 * ContactInfoScreen 에서 쓰는 composable lambda 모음.
 */
object ComposableSingletons {

    /**
     * The RowScope receiver on textButtonLambda means it fits only RowScope content slots, such as
     * a TextButton's content.
     */
    object ContactInfoScreenKt {

        /** TextButton 안에 들어가는 텍스트. */
        val textButtonLambda: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(ResourceIds.textButtonLabel),
            )
        }

        /** 라벨 텍스트. */
        val labelLambda2: @Composable () -> Unit = {
            Text(
                text = stringResource(ResourceIds.primaryLabel),
            )
        }

        /** 두 번째 라벨 텍스트. */
        val labelLambda3: @Composable () -> Unit = {
            Text(
                text = stringResource(ResourceIds.secondaryLabel),
            )
        }

        /** 기본 상태와 빈 콜백으로 그린 ContactInfoScreen. */
        val ContactInfoScreenReadOnly: @Composable () -> Unit = {
            ContactInfoScreen(
                state = ContactInfoUiState(),
                onAction = {},
                onBack = {},
                onBirthdayClick = {},
                onPhoneNumberClick = {},
                onShowMessage = {},
            )
        }
    }
}
