/*
 * Shows a modal bottom sheet for flagging a review: the user picks one reason from a radio list,
 * types an email and a comment, and submits. The public composable owns all form state (chosen
 * reason, email, comment) and the sheet state. It passes values and change lambdas down to the
 * private Content composable, which only draws the form and reports edits back up. Submit is
 * enabled only when the email passes isValidEmail and a reason is chosen, and pressing it hands
 * the three values to onContinue. The back key, a dismiss gesture and the close icon all end in
 * onClose; the latter two hide the sheet first.
 */
package com.gartetra.powerreviews.ui.write.bottomsheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.powerreviews.R
import com.gartetra.powerreviews.network.model.product.review.FlagType
import com.gartetra.powerreviews.utils.isValidEmail
import kotlinx.coroutines.launch

/**
 * Entry point for the flag sheet; the colour parameters only style the form. Pressing submit calls
 * onContinue and nothing else, so hiding or removing the sheet after a submit is left to the
 * caller's callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PowerReviewsFlagBottomSheet(
    titleColor: Color = Color.Black,
    submitTextColor: Color = Color.White,
    radioColor: Color = Color.Black,
    backgroundColor: Color = Color.White,
    buttonColors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = Color.Black,
        disabledContainerColor = Color.Gray
    ),
    textFieldColors: TextFieldColors = TextFieldDefaults.colors(
        focusedContainerColor = Color.White,
        unfocusedContainerColor = Color.White
    ),
    onContinue: (flagType: FlagType, email: String, comment: String) -> Unit,
    onClose: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // With skipPartiallyExpanded and a confirmValueChange that refuses PartiallyExpanded, the
    // sheet is either fully expanded or hidden, and a drag can never settle it half open.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { state -> state != SheetValue.PartiallyExpanded }
    )
    // The form state lives here rather than in Content, so Content can stay stateless. Because it
    // uses remember and not rememberSaveable, these values start over whenever this composable
    // leaves and re-enters the composition.
    var selectedFlag by remember { mutableStateOf<FlagType?>(null) }
    var email by remember { mutableStateOf("") }
    var comment by remember { mutableStateOf("") }
    // Submitting needs a valid email and a chosen reason.
    val submitEnabled by remember(selectedFlag, email) {
        // selectedFlag and email are the remember keys, so this block reruns and builds a fresh
        // state whenever either changes. The comment is not a key because it plays no part in the
        // check. For example, a valid email with no reason gives false, and picking SPAM
        // afterwards flips it to true.
        mutableStateOf(email.isValidEmail() && selectedFlag != null)
    }

    // Active only while the sheet is visible. It calls onClose directly without calling
    // sheetState.hide() first, unlike the dismiss and close-icon paths.
    BackHandler(sheetState.isVisible) { scope.launch { onClose() } }

    ModalBottomSheet(
        sheetState = sheetState,
        containerColor = backgroundColor,
        contentWindowInsets = { WindowInsets.navigationBars },
        onDismissRequest = {
            scope.launch {
                // hide() suspends until the hide animation ends, so onClose runs only after the
                // sheet has left the screen.
                sheetState.hide()
                onClose()
            }
        },
    ) {
        // Values go down and setters come back up; every edit in Content changes state here, which
        // recomposes Content with the new values.
        Content(
            sheetState = sheetState,
            type = selectedFlag,
            email = email,
            comment = comment,
            onClose = onClose,
            titleColor = titleColor,
            radioColor = radioColor,
            textFieldColors = textFieldColors,
            buttonColors = buttonColors,
            onSubmit = onContinue,
            submitEnabled = submitEnabled,
            submitTextColor = submitTextColor,
            onFlagSelected = { selectedFlag = it },
            onCommentChanged = { comment = it },
            onEmailChanged = { email = it },
            modifier = Modifier
                .background(backgroundColor),
        )
    }
}

/**
 * Stateless form body: it reads only its parameters and reports taps and text changes through the
 * callbacks. The coroutine scope is used solely to run the suspending hide() from the close icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Content(
    sheetState: SheetState,
    type: FlagType?,
    email: String,
    comment: String,
    titleColor: Color,
    radioColor: Color,
    textFieldColors: TextFieldColors,
    buttonColors: ButtonColors,
    submitEnabled: Boolean,
    submitTextColor: Color,
    onClose: () -> Unit,
    onFlagSelected: (FlagType) -> Unit,
    onCommentChanged: (String) -> Unit,
    onEmailChanged: (String) -> Unit,
    onSubmit: (flagType: FlagType, email: String, comment: String) -> Unit,
    modifier: Modifier,
) {
    val scope = rememberCoroutineScope()
    val interactionSource = remember { MutableInteractionSource() }
    val commentInteractionSource = remember { MutableInteractionSource() }
    // The 0.9 fraction caps the sheet at 90% of the available height. The caller's modifier, which
    // carries the background, is applied after the size modifiers.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(.9f)
            .then(modifier)
    ) {

        Row(
            modifier = Modifier
                .height(56.dp),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            // Hides the sheet and then calls onClose, the same order as onDismissRequest.
            IconButton(
                onClick = {
                    scope.launch {
                        sheetState.hide()
                        onClose()
                    }
                }
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "Close",
                )
            }
            // weight(1f) takes the row's remaining width. The 40dp end padding roughly balances
            // the close button on the left, so the centred title sits near the middle of the row.
            Text(
                text = stringResource(R.string.pr_description).uppercase(),
                style = TextStyle(
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = titleColor
                ),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 40.dp)
            )
        }

        HorizontalDivider()


        // weight(1f) gives the scrolling section all the height left between the header and the
        // submit button. That keeps the button fixed at the bottom while the reasons and fields
        // scroll.
        Column(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())
        ) {
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp)
            ) {
                // Serves only as a lookup from reason to label. The row order comes from
                // FlagType.values() below, not from the order of this map.
                mapOf(
                    FlagType.PROFANE to stringResource(R.string.pr_profane),
                    FlagType.COPYRIGHT to stringResource(R.string.pr_copyrighted),
                    FlagType.WRONG_PRODUCT to stringResource(R.string.pr_wrong_product),
                    FlagType.NOT_REVIEW to stringResource(R.string.pr_not_a_review),
                    FlagType.SPAM to stringResource(R.string.pr_spam),
                    FlagType.CUSTOMER_IMAGE to stringResource(R.string.pr_customer_photos),
                    FlagType.DUPLICATE to stringResource(R.string.pr_duplicate),
                    FlagType.OTHER to stringResource(R.string.pr_other),
                ).let { options ->
                    Text(
                        text = stringResource(R.string.pr_reason).uppercase(),
                        style = TextStyle(
                            fontSize = 19.sp,
                            fontWeight = FontWeight.Bold,
                            color = titleColor
                        )
                    )
                    Spacer(Modifier.height(8.dp))
                    // One row per enum constant, in declaration order.
                    FlagType.values().forEach { option ->
                        Row(
                            modifier = Modifier
                                .clickable(onClick = { onFlagSelected(option) }),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A constant missing from the map would show an empty label rather
                            // than fail.
                            Text(
                                text = options[option] ?: "",
                                style = TextStyle(
                                    fontSize = 17.sp,
                                    fontWeight = FontWeight.Normal,
                                    color = titleColor
                                )
                            )
                            Spacer(Modifier.weight(1f))
                            // Both the row and the radio button call onFlagSelected, so a tap on
                            // either picks the reason. Since only one value is held, choosing one
                            // reason clears the previous choice.
                            RadioButton(
                                selected = type == option,
                                onClick = { onFlagSelected(option) },
                                colors = RadioButtonDefaults.colors(
                                    selectedColor = radioColor
                                )
                            )
                        }
                        HorizontalDivider()
                    }
                }
            }


            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp)
            ) {
                Text(
                    text = stringResource(R.string.pr_email).uppercase(),
                    style = TextStyle(
                        fontSize = 19.sp,
                        fontWeight = FontWeight.Bold,
                        color = titleColor
                    )
                )
                // Every keystroke goes to onEmailChanged, which updates the parent's email and
                // reruns the validity check that drives the submit button.
                TextField(
                    value = email,
                    onValueChange = onEmailChanged,
                    placeholder = { Text(stringResource(R.string.pr_email_hint)) },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next
                    ),
                    colors = textFieldColors,
                    shape = RectangleShape,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    interactionSource = interactionSource,
                    singleLine = true,
                )
            }

            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp)
            ) {
                Text(
                    text = stringResource(R.string.pr_comment).uppercase(),
                    style = TextStyle(
                        fontSize = 19.sp,
                        fontWeight = FontWeight.Bold,
                        color = titleColor
                    )
                )
                // The comment is not part of the enabled check, so an empty comment can still be
                // submitted.
                TextField(
                    value = comment,
                    onValueChange = onCommentChanged,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    colors = textFieldColors,
                    shape = RectangleShape,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    interactionSource = commentInteractionSource,
                    singleLine = true,
                )
            }

            Spacer(Modifier
                .height(20.dp))
            Spacer(Modifier.weight(1f))
        }






        // Placed outside the scrolling column, so the button stays visible however far the form is
        // scrolled.
        Button(
            onClick = {
                onSubmit.invoke(type ?: FlagType.OTHER, email, comment)
            },
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(8.dp),
            colors = buttonColors,
            enabled = submitEnabled
        ) {
            Text(
                text = stringResource(R.string.pr_submit).uppercase(),
                style = TextStyle(
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = submitTextColor
                ),
            )
        }

        // Bottom gap under the button; the sheet's navigation-bar insets keep this gap clear of
        // the system bar.
        Spacer(Modifier.height(20.dp))
    }
}
