/*
 * Shows a country picker that switches the app's locale between two environments. CountrySelector
 * takes ConfigRepository and UserRepository from Koin and passes a selection callback to
 * CountrySelectorInternal, which only lays out the title, two CountryButton rows and an optional
 * revert button. Picking a country sets the locale first. Then, in a coroutine, it logs out a user
 * who is not authenticated before closing the sheet. countrySelectorBottomSheet places
 * CountrySelector on the navigation graph under the CountrySelectorDestination route.
 */
package com.pelnevan.customer.reception.ui.welcome

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder

import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet
import com.gartetra.asw.consumer2.lang.locale.SupportedEnvironment
import com.pelnevan.customer.common.Environments
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.reception.ui.CountrySelectorDestination

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import org.koin.compose.koinInject

/**
 * Adds repository access and coroutine work to the stateless layout below, so the layout never
 * touches Koin itself.
 */
@Composable
fun CountrySelector(backNavigation: () -> Unit, modifier: Modifier = Modifier, includeLocaleRevertOption: Boolean = false) {
    val configRepository: ConfigRepository = koinInject()
    val userRepository: UserRepository = koinInject()

    // The scope is tied to this composition, so launched work is cancelled if the selector leaves
    // the screen before it finishes.
    val coroutineScope = rememberCoroutineScope()
    CountrySelectorInternal(
        backNavigation = backNavigation,
        onCountrySelected = { environment ->
            configRepository.setLocale(environment)
            coroutineScope.launch {
                // A guest user's data (session, saved card, cached components) is cleared once the
                // new locale is set
                if (!userRepository.awaitUserAuthentication()) userRepository.logout()
                // Runs only after the authentication check and any logout have returned, so the
                // sheet closes after the guest's data has been cleared rather than while it is
                // being cleared.
                backNavigation()
            }
        },
        modifier = modifier,
        includeLocaleRevertOption = includeLocaleRevertOption,
    )
}

/**
 * Holds no state and gives every parameter a default, so the Preview can render it without Koin;
 * the caller decides what a selection does.
 */
@Preview
@Composable
fun CountrySelectorInternal(
    backNavigation: () -> Unit = {},
    onCountrySelected: (SupportedEnvironment) -> Unit = {},
    modifier: Modifier = Modifier,
    includeLocaleRevertOption: Boolean = false,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .navigationBarsPadding(),
    ) {
        Text(
            text = stringResource(R.string.countrySelectorTitle),
            fontWeight = FontWeight.Medium,
        )
        // Although this spacer is zero-sized, spacedBy still puts an 8.dp gap on each side of it,
        // so the title sits 16.dp above the first button instead of 8.dp.
        Spacer(modifier = Modifier)
        // The Environments entry is converted to a SupportedEnvironment only when the button is
        // clicked, not during composition.
        CountryButton(
            R.drawable.flagIreland,
            R.string.labelIreland,
        ) { onCountrySelected(Environments.IrelandUk.toSupportedEnvironment()) }
        CountryButton(
            R.drawable.flagEngland,
            R.string.labelEngland,
        ) { onCountrySelected(Environments.EnglishUk.toSupportedEnvironment()) }

        // This button only navigates back and leaves the locale unchanged. The bottom-sheet route
        // never passes true, so it is hidden there.
        if (includeLocaleRevertOption) {
            TextButton(onClick = backNavigation) {
                Text(stringResource(R.string.revertLocale))
            }
        }
    }
}

/**
 * A full-width outlined row with a flag pinned to the start and a centred label.
 */
@Composable
private fun CountryButton(
    imageResourceId: Int,
    stringResourceId: Int,
    onClick: () -> Unit
) {
    // The hairline border uses onSurface at half alpha, so it follows the theme's light or dark
    // colours.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(CtaButtons.cornerRadius),
        border = BorderStroke(Dp.Hairline, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f))
    ) {
        // The Box lets the icon and the text align on their own, so the label stays centred across
        // the full width whatever the flag's size.
        Box(modifier = Modifier.fillMaxWidth()) {
            // The empty content description marks the flag as decorative, since the label text
            // already names the country.
            Icon(
                painter = painterResource(imageResourceId),
                contentDescription = "",
                modifier = Modifier.align(Alignment.CenterStart),
                // Unspecified keeps the flag's own colours
                tint = Color.Unspecified
            )
            Text(
                text =
                    stringResource(stringResourceId),
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}

/**
 * Adds the selector as a bottom-sheet destination, reading its route and arguments from
 * CountrySelectorDestination.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
fun NavGraphBuilder.countrySelectorBottomSheet(
    backNavigation: () -> Unit
) {
    bottomSheet(
        route = CountrySelectorDestination.routeDefinition(),
        arguments = CountrySelectorDestination.arguments
    ) {
        // No includeLocaleRevertOption is passed, so the default false applies.
        CountrySelector(
            backNavigation = backNavigation
        )
    }
}
