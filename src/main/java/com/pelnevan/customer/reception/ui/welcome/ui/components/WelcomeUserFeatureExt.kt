package com.pelnevan.customer.reception.ui.welcome.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.user.EUserFeature

/**
* com.pelnevan.customer.reception.ui.welcome.ui.components.WelcomeUserFeatureExt
*
* The extension function [EUserFeature.memberText] creates the annotated string showing a
* short advertisement for the user why a user would want the current feature.
*
* For more detailed explanation on the why a user feature is useful, check the [nonMemberText] below.
*
* @return AnnotatedString
*/
@Composable
fun EUserFeature.memberText(): AnnotatedString {
    // This when has no else branch, so adding an EUserFeature value stops compilation until a text
    // is added here and in nonMemberText.
    return when (this) {
        EUserFeature.DELIVERY -> {
            buildAnnotatedString {
                // Only the title is bold. The separating space is appended outside withStyle, so
                // it stays in the normal weight.
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(stringResource(ResourceIds.title_ext2))
                }
                append(" ")
                append(stringResource(ResourceIds.member_extension3))
            }
        }
        // Each feature uses the same resource suffix here as in nonMemberText (BRAND: extension2,
        // EXTRAS: extension1). Change both together when remapping.
        EUserFeature.BRAND -> buildAnnotatedString {
            append(stringResource(ResourceIds.member_extension2))
        }
        EUserFeature.EXTRAS -> buildAnnotatedString {
            append(stringResource(ResourceIds.member_extension1))
        }
        EUserFeature.BIRTHDAY -> buildAnnotatedString {
            append(stringResource(ResourceIds.member_ext4))
        }
        EUserFeature.OFFERS -> buildAnnotatedString {
            append(stringResource(ResourceIds.member_extension4))
        }
    }
}

/**
* com.pelnevan.customer.reception.ui.welcome.ui.components.WelcomeUserFeatureExt
*
* The extension function [EUserFeature.nonMemberText] creates the annotated string showing
* a longer advertisement. Where the [memberText] above is shown for users who are members of the
* application, this is instead shown to any user who is not yet a member or hasn't yet signed up.
*
* @return AnnotatedString
*/
@Composable
fun EUserFeature.nonMemberText(): AnnotatedString {
    // stringResource only works during composition, which is why this function is @Composable.
    val text = when (this) {
        EUserFeature.DELIVERY -> stringResource(ResourceIds.sub_extension3)
        EUserFeature.BRAND -> stringResource(ResourceIds.sub_extension2)
        EUserFeature.EXTRAS -> stringResource(ResourceIds.sub_extension1)
        EUserFeature.BIRTHDAY -> stringResource(ResourceIds.sub_ext4)
        EUserFeature.OFFERS -> stringResource(ResourceIds.sub_extension4)
    }

    // The text is wrapped without styling so that both functions return the same AnnotatedString
    // type.
    return buildAnnotatedString {
        append(text)
    }
}
