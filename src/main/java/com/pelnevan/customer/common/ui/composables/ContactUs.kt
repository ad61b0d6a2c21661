/*
 * Renders a centered contact block with a large title, a bold subtitle, a row of two equal-width
 * outlined buttons and a text block repeating the contact details. The email and phone number are
 * read from string resources once per composition. Both the button handlers and the text block use
 * them. Pressing a button only hands a SendEmail or DialPhoneNumber command to the receiver
 * supplied through LocalActivityCommandReceiver, which decides what happens with it.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.ResourceIds as CommonResourceIds
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.DialPhoneNumber
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.SendEmail

@Composable
fun ContactUs(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
) {
    // The receiver is read during composition, so the click lambdas below capture the one provided
    // at this point of the tree rather than looking it up on click.
    val activityListenerRegistry = LocalActivityCommandReceiver.current
    val email = stringResource(CommonResourceIds.contactUsEmail)
    val phoneNumber = stringResource(CommonResourceIds.contactUsPhoneNumber)
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            title,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 27.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = primaryFont,
            ),
        )
        Text(
            subtitle,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both buttons use weight(1f), so they split the row width evenly after the 16 dp gap,
            // whatever their label lengths.
            Button(
                onClick = { activityListenerRegistry.register(SendEmail(email)) },
                modifier = Modifier.weight(1f),
                shape = CtaButtons.cornerShape,
                colors = CtaButtons.secondaryOutlinedColors,
            ) { Text("Mail") }
            Button(
                onClick = { activityListenerRegistry.register(DialPhoneNumber(phoneNumber)) },
                modifier = Modifier.weight(1f),
                shape = CtaButtons.cornerShape,
                colors = CtaButtons.secondaryOutlinedColors,
            ) { Text("Call") }
        }
        val contactUsText = stringResource(CommonResourceIds.contactUsText)
        // Because remember has no keys, this string is built from the first composition's email,
        // contact text and phone number, and later changes to those values do not alter it.
        val messageBody =
            remember { "$email\n$contactUsText\n$phoneNumber" }
        Text(
            messageBody,
            fontWeight = FontWeight.Bold,
            lineHeight = 24.sp,
            textAlign = TextAlign.Center
        )
    }
}
