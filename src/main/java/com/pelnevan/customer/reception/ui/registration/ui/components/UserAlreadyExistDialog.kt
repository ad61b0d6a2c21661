/*
 * Shows a centred alert telling the user they are already registered, over a full-screen
 * translucent black backdrop. It offers a LOGIN button wired to onLogin and a REGISTER button
 * wired to onDismiss. Every text in the dialog is drawn through the shared 12sp style helper at
 * the bottom of the file.
 */
package com.pelnevan.customer.reception.ui.registration.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun UserAlreadyExistDialog(onLogin: () -> Unit, onDismiss: () -> Unit) {
    // The Box fills the screen and tints it at 20% black, so the content behind stays visible but
    // dimmed while the dialog is up.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.2f))
    ) {

        // Dismissing from outside the dialog and tapping REGISTER both call onDismiss, so the
        // caller gets the same signal for either.
        AlertDialog(
            onDismissRequest = { onDismiss() },
            confirmButton = {
                Button({ onLogin() }) {
                    "LOGIN".DialogText()
                }
            }, modifier = Modifier.align(Alignment.Center),
            dismissButton = {
                Button({ onDismiss() }) {
                    "REGISTER".DialogText()
                }
            },
            title = {
                "Already Registered, Check your registered Email id or Mobile Number."
                    .DialogText()
            },
            text = { "If You have opt out the registration only register will be working.".DialogText() },
        )
    }
}

/**
 * This text in the dialog's style: 12sp, regular (400) weight.
 */
@Composable
private fun String.DialogText() {
    Text(text = this, fontSize = 12.sp, fontWeight = FontWeight.W400)
}
