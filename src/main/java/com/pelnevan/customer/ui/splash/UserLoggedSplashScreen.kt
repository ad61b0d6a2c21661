/*
 * Shows a splash logo for a logged-in user, with a spinner while the view model reports loading.
 * After that it either leaves on its own after a fixed delay or lets the user open a reward. The
 * nav-graph extension gets the view model through Koin, collects its state and passes it to the
 * composable. showSplash is local state shared by the reward button and the timed effect: a click
 * sets it false, which cancels the pending onDone.
 */
package com.pelnevan.customer.ui.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.SmallCtaButton
import com.pelnevan.customer.ui.navigation.SplashDestinations
import com.pelnevan.customer.ui.splash.data.UserLoggedSplashViewModel
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

@Composable
fun UserLoggedSplashScreen(
    state: UserLoggedSplashViewModel.UserLoggedRewardsUIState? = null,
    onViewReward: () -> Unit,
    onDone: () -> Unit
) {
    // Kept with remember, so it lasts across recompositions but starts as true again whenever the
    // screen enters composition.
    var showSplash by remember { mutableStateOf(true) }
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (logoRef, spinnerRef, bannerRef) = createRefs()

        Image(
            painterResource(R.drawable.splash_logo),
            contentDescription = "Splash Screen",
            modifier =
            Modifier.constrainAs(logoRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        )

        // A null state counts as not loading, so no spinner shows before the first state arrives.
        if (state?.onLoading == true) {
            CircularProgressIndicator(
                modifier =
                Modifier.constrainAs(spinnerRef) {
                    // Places the spinner 16 dp below the centred logo.
                    top.linkTo(logoRef.bottom, 16.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            )
        }

        // Leave the splash automatically once loading is done, unless the user opened the reward
        LaunchedEffect(state, showSplash) {
            // Any change to state or showSplash cancels and relaunches this coroutine, so each new
            // non-loading state restarts the 2500 ms wait from zero.
            if (state != null && !state.onLoading && showSplash) {
                delay(2500)
                onDone()
            }
        }

        // A null or empty card number shows no button, leaving the timed exit as the only way
        // forward.
        state?.cardNumber?.takeIf { it.isNotEmpty() }?.let { cardNumber ->
            SmallCtaButton(
                text = stringResource(R.string.view_reward),
                modifier =
                    Modifier.fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 20.dp)
                        .constrainAs(bannerRef) { bottom.linkTo(parent.bottom, 20.dp) }
                        .navigationBarsPadding(),
                onClick = {
                    onViewReward()
                    showSplash = false
                }
            )
        }
    }
}

fun NavGraphBuilder.userLoggedSplashScreen(
    onViewReward: () -> Unit,
    onDone: () -> Unit
) {
    composable(SplashDestinations.LoggedUserSplashDestination.route) {

        // Resolved from the current ViewModelStoreOwner, which inside composable is this route's
        // back stack entry.
        val viewModel = koinViewModel<UserLoggedSplashViewModel>()
        // Collection stops while the lifecycle is below STARTED, so no new states reach the screen
        // in the background.
        val state by viewModel.state.collectAsStateWithLifecycle()

        UserLoggedSplashScreen(
            state = state,
            onViewReward = onViewReward,
            onDone = onDone
        )
    }
}
