/*
 * Shows the account tab to a user who is not signed in: a scaffold whose top bar has an info
 * button that opens the SDK privacy screen and sign-in actions for support and the country
 * selector, and whose body reuses WelcomeScreen. All navigation goes out through the caller's
 * callbacks. The only state is a remembered transition state that feeds one transition driving
 * WelcomeScreen's animations. When isAppRelease is true (the default) the welcome content animates
 * in; otherwise it appears already settled.
 */
package com.pelnevan.customer.ui.tab.account.menu.ui

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.domain.datatypes.list.FeatureList
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.SignInActions
import com.pelnevan.customer.reception.ui.welcome.ui.WelcomeScreen

@Composable
fun GuestAccountScreen(
    isAppRelease: Boolean = true,
    feature: FeatureList,
    onNavigateToRegistration: () -> Unit,
    onNavigateToLogin: () -> Unit,
    onNavigateToTutorial: () -> Unit,
    onNavigateToSupport: () -> Unit,
    onShowCountrySelector: () -> Unit,
    onShowSdkPrivacyScreen: () -> Unit,
) {
    NestedScaffold(
        windowInsetsSides = WindowInsetsSides.Top,
        topBar = {
            DefaultAppBar(
                title = stringResource(R.string.account_screen_title),
                navigationIcon = {
                    IconButton(onClick = onShowSdkPrivacyScreen) {
                        Icon(
                            imageVector = Icons.Outlined.Info,
                            contentDescription = null
                        )
                    }
                },
                actions = {
                    SignInActions(
                        onNavigateToSupport, onBack = onShowCountrySelector
                    )
                }
            )
        },
    ) { pv ->
        // Starts at 1 or 0 depending on the flag and always animates towards 0
        val welcomeTransitionState = remember {
            // remember has no keys, so this start value is chosen once. If isAppRelease changes
            // later, the transition is not reset.
            MutableTransitionState(if (isAppRelease) 1.0f else 0.0f)
        }
        // This runs on every recomposition. Setting the same target again does nothing, so the
        // 1-to-0 animation starts once and then stays at 0.
        welcomeTransitionState.targetState = 0.0f
        // Passed down so WelcomeScreen can key its own animations off this single 1-to-0
        // progress.
        val welcomeScreenUpdateTransition =
            updateTransition(
                welcomeTransitionState,
                label = "welcome-transition"
            )
        // onContinueShopping is null on this guest tab. signInOffset is a fixed 20.dp, and the
        // scaffold padding is applied so the content clears the top bar.
        WelcomeScreen(
            features = feature,
            modifier = Modifier.padding(pv),
            signInOffset = 20.dp,
            transition = welcomeScreenUpdateTransition,
            onNavigateToRegistration = onNavigateToRegistration,
            onNavigateToLogin = onNavigateToLogin,
            onNavigateToTutorial = onNavigateToTutorial,
            onContinueShopping = null,
        )
    }
}
