package com.pelnevan.customer.common.ui.composables

import android.text.Annotation
import android.text.SpannedString
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.OpenChromeTab
import com.pelnevan.customer.common.ui.SendEmail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The purpose of this composable function is to automatically wrap any text that contains annotations with a text that opens the annotated link or e-mail when tapped
 * @param spannedText The source text to be parsed for annotations
 * @param modifier [Modifier]
 * @param style [TextStyle] applied to the whole text
 * @param scope  An instance of [CoroutineScope] that will be used for obtaining config values required for navigation
 * @param linkColor A [Color] that will be used to apply on the anchor text
 */
@Composable
fun TextWithLinks(
    spannedText: CharSequence,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    scope: CoroutineScope = rememberCoroutineScope(),
    linkColor: Color = MaterialTheme.colorScheme.primary,
) {
    // Input that is not Spanned becomes a SpannedString with no Annotation spans, so it renders
    // with no links.
    val spannedString = if(spannedText is SpannedString) spannedText else SpannedString(spannedText)

    // Rebuilt only when the text changes.
    val linksText = remember(spannedString) {
        buildAnnotatedString {
            append(spannedString.toString())
            // Each Annotation span becomes a coloured range and a string annotation. The tag is
            // the span key and the item is its value, which is an AppConfigKey name and not the
            // target itself.
            spannedString.getSpans(0, spannedString.length, Annotation::class.java).forEach { annotation ->
                val start = spannedString.getSpanStart(annotation)
                val end = spannedString.getSpanEnd(annotation)
                addStyle(SpanStyle(color = linkColor), start, end)
                addStringAnnotation(annotation.key, annotation.value, start, end)
            }
        }
    }

    val commandRegistry = LocalActivityCommandReceiver.current
    val configRepository = LocalConfigRepository.current
    ClickableText(
        modifier = modifier,
        text = linksText,
        style = style,
        onClick = { position ->
            linksText.getStringAnnotations(start = position, end = position)
                .firstOrNull()?.let { annotation ->
                    scope.launch {
                        // Without a config repository, a tap opens nothing.
                        val value = if (configRepository == null) {
                            null
                        } else {
                            getConfigValue(configRepository, annotation.tag, annotation.item)
                        }
                        // Unknown tags and keys that do not resolve are ignored silently.
                        if (value != null) {
                            when (annotation.tag) {
                                "link" -> commandRegistry.register(OpenChromeTab(value))
                                "email" -> commandRegistry.register(SendEmail(value))
                            }
                        }
                    }
                }
        }
    )
}

/**
 * Resolves an annotation to a URL or e-mail address for the current environment. Returns null if
 * any lookup fails.
 */
private suspend fun getConfigValue(
    configRepository: ConfigRepository,
    tag: String,
    item: String,
): String? {
    return when (tag) {
        "link" -> {
            // valueOf throws on an unknown name, so that case is turned into null.
            val key = runCatching { AppConfigKey.valueOf(item) }.getOrNull() ?: return null
            // The base URL and path are joined with no separator, so base "x/" and path "help"
            // give "x/help".
            val baseUrl = configRepository.getValueByEnvironment(AppConfigKey.WebBaseUrl) ?: return null
            val path = configRepository.getValueByEnvironment(key) ?: return null
            "$baseUrl$path"
        }
        "email" -> {
            val key = runCatching { AppConfigKey.valueOf(item) }.getOrNull() ?: return null
            configRepository.getValueByEnvironment(key) as? String
        }
        else -> null
    }
}
