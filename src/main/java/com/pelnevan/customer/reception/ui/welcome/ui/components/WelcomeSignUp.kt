/*
 * Stacks two full-width call-to-action buttons in a centred column: the sign-up button on top and
 * the tutorial button below, separated by a small gap. It holds no state of its own; each click is
 * forwarded unchanged to the caller's onSignUp or onTutorial lambda. The caller's modifier applies
 * only to the surrounding column, while each button builds its own fresh modifier.
 */
package com.pelnevan.customer.reception.ui.welcome.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.composables.LargeCtaButton

/**
* ui.welcome.ui.components.WelcomeSignUp
*
* The composable routine [WelcomeSignUp] displays a big sign up button, and a tutorial button underneath.
*/
@Composable
fun WelcomeSignUp(
    modifier: Modifier = Modifier,
    onSignUp: () -> Unit,
    onTutorial: () -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // fillMaxWidth comes before padding, so the button takes the column's full width and is
        // then inset by 16 dp on each side.
        LargeCtaButton(
            text = stringResource(ResourceIds.butt_sign_up),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            onClick = onSignUp,
        )

        // size sets both width and height to 10 dp, but in a vertical column only the height adds
        // visible space between the buttons.
        Spacer(modifier = Modifier.size(10.dp))

        // The border is chained after the padding, so the hairline outline follows the inset area,
        // with corners rounded by CtaButtons.cornerRadius. The explicit primary and onPrimary
        // colours replace whatever colours LargeCtaButton would otherwise use.
        LargeCtaButton(
            text = stringResource(ResourceIds.butt_tutorial),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .border(
                    width = Dp.Hairline,
                    color = DividerDefaults.color,
                    shape = RoundedCornerShape(CtaButtons.cornerRadius),
                ),
            onClick = onTutorial,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
            ),
        )
    }
}
