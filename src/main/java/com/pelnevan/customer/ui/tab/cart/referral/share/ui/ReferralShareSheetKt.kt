/*
 * Shows a referral share bottom sheet and registers it as a navigation destination. The navigation
 * entry reads four string arguments from the back stack entry, URL-decodes the two links, and
 * passes all four to a Koin-created view model. It collects that view model's state and hands it
 * to the stateless sheet composable. The sheet draws a banner, the referrer's name, terms text, a
 * description and a share button. Share sends the current share link to the activity registry as
 * an OpenUrl command, and the close icon calls the caller's onClose.
 */
package com.pelnevan.customer.ui.tab.cart.referral.share.ui

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.bottomSheet
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.theme.WindowHeightType
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.theme.rememberWindowInfo
import com.pelnevan.customer.common.ui.ActivityListenerRegistry
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.OpenUrl
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.referral.ReferralTermsText
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import androidx.compose.foundation.layout.only
import com.pelnevan.customer.ui.navigation.CartDestinations
import com.pelnevan.customer.ui.tab.cart.referral.share.data.ReferralShareUIState
import com.pelnevan.customer.ui.tab.cart.referral.share.data.ReferralShareViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Holds no state of its own: everything drawn comes from uiState, and both taps go straight to the
 * callbacks, so a fixed state is enough to render it.
 */
@Composable
fun ReferralShareSheet(
    uiState: ReferralShareUIState,
    onShare: () -> Unit,
    onClose: () -> Unit
) {
    val windowInfo = rememberWindowInfo()
    // Header image height depends on the window height class
    val contentHeight = when (windowInfo.heightType) {
        // Only Medium and Expanded have their own heights; any other height class falls to the
        // 190.dp branch, which is the tallest of the three.
        WindowHeightType.Medium -> 90.dp
        WindowHeightType.Expanded -> 170.dp
        else -> 190.dp
    }

    // The sheet takes 90% of the available height and is padded above the navigation bar so the
    // bottom button stays clear of it.
    val referralCodeBottomSheetModifier =
        Modifier.fillMaxHeight(fraction = .9f)
            .navigationBarsPadding()

    Scaffold(
        topBar = {
            DefaultAppBar(
                navigationIcon = {
                    IconButton(onClick = onClose) {
                        Icon(Icons.Filled.Close, contentDescription = "Close")
                    }
                },
                modifier = Modifier.background(MaterialTheme.colorScheme.surface),
                title = uiState.firstName?.let {
                    // When firstName is null the let block is skipped and orEmpty gives an empty
                    // title; otherwise the name is inserted into the title format string.
                    stringResource(id = R.string.referral_share_title, it)
                }.orEmpty(),
                windowInsets = TopAppBarDefaults.windowInsets.only(WindowInsetsSides.Horizontal)
            )
        },
        modifier = referralCodeBottomSheetModifier
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Crop fills the full width at the chosen fixed height and trims the overflow instead
            // of leaving empty bands.
            Image(
                painter = painterResource(id = R.drawable.referral_share_banner),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(contentHeight),
                contentScale = ContentScale.Crop
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.referral_share_heading),
                    textAlign = TextAlign.Center,
                    fontSize = 17.sp,
                    color = MaterialTheme.colorScheme.primary
                )
                Spacer(modifier = Modifier.height(16.dp))
                // First and last name are joined with one space, for example "Ana" and "Lee" give
                // "Ana Lee".
                Text(
                    text = "${uiState.firstName} ${uiState.lastName}",
                    textAlign = TextAlign.Center,
                    fontSize = 27.sp,
                    color = MaterialTheme.colorScheme.primary,
                    fontFamily = primaryFont
                )

                // These two spacers together make a 32.dp gap before the terms text.
                Spacer(modifier = Modifier.height(16.dp))
                Spacer(modifier = Modifier.height(16.dp))
                ReferralTermsText(uiState.termsLink)
                // The weighted spacer takes the height left over in the column, pushing the
                // description and button toward the bottom.
                Spacer(modifier = Modifier.weight(1f))

                Text(
                    text = stringResource(R.string.referral_share_description),
                    textAlign = TextAlign.Center,
                    fontSize = 17.sp,
                    color = MaterialTheme.colorScheme.primary
                )
                Spacer(modifier = Modifier.height(16.dp))

                LargeCtaButton(
                    text = stringResource(R.string.referral_share_button),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onShare
                )
            }
        }
    }
}

/**
 * The result of run is just what bottomSheet returns. Route and arguments both come from the same
 * destination object, so the route pattern and its declared arguments stay in step.
 */
fun NavGraphBuilder.referralShareBottomSheet(
    onClose: () -> Unit
) = run {
    val featureRef = CartDestinations.ReferralShare
    bottomSheet(
        route = featureRef.routeDefinition(),
        arguments = featureRef.arguments
    ) { navBackStackEntry ->
        val shareLink = navBackStackEntry.arguments?.getString("share_link") ?: ""
        // A missing argument becomes an empty string, so the view model always receives four
        // non-null strings.
        val termsLink = navBackStackEntry.arguments?.getString("terms_link") ?: ""
        val firstName = navBackStackEntry.arguments?.getString("first_name") ?: ""
        val lastName = navBackStackEntry.arguments?.getString("last_name") ?: ""
        val viewModel = koinViewModel<ReferralShareViewModel> {
            // Only the two links are decoded, and the names are passed as read. The parameters are
            // positional, so their order has to match how the view model's definition reads them.
            parametersOf(Uri.decode(shareLink), Uri.decode(termsLink), firstName, lastName)
        }
        // Each new state value recomposes the sheet with the updated uiState.
        val uiState = viewModel.state.collectAsState()
        val activityListenerRegistry: ActivityListenerRegistry = LocalActivityCommandReceiver.current
        // The onShare lambda reads uiState.value when it is tapped, not when it is composed, so it
        // opens the latest share link held in state.
        ReferralShareSheet(
            uiState = uiState.value,
            onShare = {
                activityListenerRegistry.register(
                    OpenUrl(
                        link = uiState.value.shareLink
                    )
                )
            },
            onClose = onClose
        )
    }
}
