/*
 * Shows a referral offer in a modal dialog: a cropped banner, a greeting built from the given
 * name, the offer headline, privacy and terms text, and a full-width action row, with a close icon
 * over the top-right corner. Everything except the banner and greeting comes from the nullable
 * ReferralShare, so a null share still draws the dialog, passing nulls to the child composables
 * and an empty label to the action row. Tapping the action row calls onConfirm, while the close
 * icon and the dialog's own dismiss request both call onDismiss. No state is held here, so the
 * caller decides whether the dialog stays shown after either callback.
 */
package com.pelnevan.customer.ui.tab.cart.referral.popup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.referral.ReferralShare
import com.pelnevan.customer.common.ui.composables.referral.ReferralTermsText
import com.pelnevan.customer.ui.tab.cart.referral.code.ui.components.ReferralCodeHeader
import com.pelnevan.customer.ui.tab.cart.referral.popup.components.ReferralPopUpPrivacyText
import java.util.Locale

@Composable
fun ReferralPopUp(
    name: String,
    referralShare: ReferralShare?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    Dialog(onDismissRequest = onDismiss) {
        // The Box lets the close icon overlap the column. Background and clip use the same small
        // shape, so the banner's corners are cut to the same rounded outline as the background.
        Box(
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background, MaterialTheme.shapes.small)
                .clip(MaterialTheme.shapes.small)) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription marks the banner as decorative. Crop fills the full
                // width at 180dp height by trimming the image edges instead of leaving empty
                // bands.
                Image(
                    painter = painterResource(id = R.drawable.prds_pop),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(180.dp),
                    contentScale = ContentScale.Crop
                )

                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp, vertical = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The name is passed as the format argument of the greeting string resource.
                    Text(
                        text = stringResource(R.string.cart_referral_greeting, name),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // Locale.ROOT keeps the uppercased headline the same on every device language.
                    // A null share or headline passes null through.
                    ReferralCodeHeader(referralShare?.headline?.uppercase(Locale.ROOT), null)

                    Spacer(modifier = Modifier.height(16.dp))

                    //Privacy Text
                    ReferralPopUpPrivacyText(referralShare?.privacyDescription, referralShare?.privacyLink)

                    Spacer(modifier = Modifier.height(8.dp))

                    // Terms Text
                    ReferralTermsText(referralShare?.termsLink)
                }

                // The divider separates the text block from the action row below it.
                HorizontalDivider()

                // Confirm button
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .clickable { onConfirm() }) {
                    // When the share or its cta is null the label is empty, but the row stays
                    // clickable and still calls onConfirm.
                    Text(
                        text = referralShare?.cta ?: "",
                        modifier = Modifier.align(Alignment.Center),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            // Close Button
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clickable {
                        // clickable comes before padding, so the tap area includes the 10dp around
                        // the icon. The icon is the Box's last child, so it draws above the
                        // banner.
                        onDismiss()
                    }
                    .padding(10.dp),
                tint = MaterialTheme.colorScheme.onBackground
            )
        }
    }
}
