/*
 * Shows a modal bottom sheet that previews an e-gift card from the sender's entries: the product
 * image, recipient, message, sender and amount, and a fixed barcode. EGiftCardPreviewSheet only
 * wraps Material 3's ModalBottomSheet and passes every value and the dismiss callback on to
 * SheetContent, which lays everything out. Inside SheetContent one Box stacks three layers in the
 * order they are declared: a scrolling content column, then the header with its divider, then the
 * footer button. Later layers draw over earlier ones. The same onDismissRequest reaches the sheet,
 * the header and the footer, so each of them closes the preview through one callback.
 */
package com.pelnevan.customer.ui.tab.products.gdp.ui.preview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.Environments
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.product.getImageUrl
import com.pelnevan.customer.common.theme.WindowHeightType
import com.pelnevan.customer.common.theme.rememberWindowInfo
import com.pelnevan.customer.common.ui.composables.LocalConfigRepository
import com.pelnevan.customer.common.ui.composables.barcode.Barcode
import com.pelnevan.customer.common.ui.composables.bottomsheet.BottomSheetHeader
import com.pelnevan.customer.common.ui.composables.product.name.ProductItemImage
import com.pelnevan.customer.ui.tab.products.gdp.ui.preview.components.EGiftCardPreviewFooterButton
import com.pelnevan.customer.ui.tab.products.gdp.ui.preview.components.EGiftCardPreviewInfoItem

/**
 * The caller owns modalSheetState. The text values are shown as given, and the only change is the
 * currency prefix put in front of amount.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EGiftCardPreviewSheet(
    product: Product,
    to: String,
    message: String,
    from: String,
    amount: String,
    modalSheetState: SheetState,
    onDismissRequest: () -> Unit,
    modifier: Modifier
) {
    // Besides the header and footer paths below, ModalBottomSheet calls onDismissRequest itself
    // when the user swipes it down or taps outside it.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = modalSheetState,
        containerColor = MaterialTheme.colorScheme.background
    ) {
        SheetContent(
            product = product,
            to = to,
            message = message,
            from = from,
            amount = amount,
            onDismissRequest = onDismissRequest,
        )
    }
}

@Composable
private fun SheetContent(
    product: Product,
    to: String,
    message: String,
    from: String,
    amount: String,
    onDismissRequest: () -> Unit,
) {
    // The height fraction is picked per window height class. Every class gets 0.9 of the available
    // height except Large, which gets 0.8, so a 1000 px space gives 900 px, or 800 px for Large.
    // The when is used as a value, so it must cover every WindowHeightType, and adding a new one
    // stops this compiling until it gets a branch.
    val windowInfo = rememberWindowInfo()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(fraction = when (windowInfo.heightType) {
                WindowHeightType.Compact -> 0.9f
                WindowHeightType.Expanded -> 0.9f
                WindowHeightType.Large -> 0.8f
                WindowHeightType.ExtraLarge -> 0.9f
                WindowHeightType.Medium -> 0.9f
            })
            .padding(
                bottom = 30.dp
            )
    ) {
        // The header column is drawn later over the top of this one, and the 50 dp top padding is
        // the only room this column leaves for it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state = rememberScrollState())
                .padding(
                    start = 16.dp,
                    top = 50.dp,
                    end = 16.dp,
                    bottom = 40.dp
                ),
        ) {
            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )
            // The first argument is passed by position as null. The image URL comes from the
            // product in the PRODUCT format, and the image is fixed at 200 dp and centred.
            ProductItemImage(
                null,
                imageUrl = product.getImageUrl(
                    format = ImageFormat.PRODUCT
                ),
                modifier = Modifier
                    .size(200.dp)
                    .align(Alignment.CenterHorizontally),
            )
            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )
            EGiftCardPreviewInfoItem(
                label = stringResource(id = ResourceIds.toLabel),
                text = to,
            )
            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )
            // The message row passes no label, unlike the other three rows.
            EGiftCardPreviewInfoItem(
                label = null,
                text = message,
            )
            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )
            EGiftCardPreviewInfoItem(
                label = stringResource(id = ResourceIds.fromLabel),
                text = from,
            )
            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )
            // The amount prefix depends on the locale of the configured environment
            val currency = when ((LocalConfigRepository.current?.localeFlow?.value)?.country) {
                // If the config repository or its locale is null, the when falls to else and uses
                // the UK prefix. Only Ireland's country gets the Ireland prefix, and every other
                // country gets the UK one.
                Environments.EnglishUk.locale.country -> stringResource(id = ResourceIds.amountPrefixUk)
                Environments.IrelandUk.locale.country -> stringResource(id = ResourceIds.amountPrefixIreland)
                else -> stringResource(id = ResourceIds.amountPrefixUk)
            }
            // The text is the prefix, a space, then amount, so prefix P with amount "25" shows "P
            // 25". This is the only row drawn in bold.
            EGiftCardPreviewInfoItem(
                label = stringResource(id = ResourceIds.amountLabel),
                text = currency + " " + amount,
                textFontWeight = FontWeight.Bold,
            )
            Spacer(
                modifier = Modifier
                    .height(30.dp)
            )
            // This spacer and the one after the barcode have equal weights, so they split any
            // leftover height evenly around it.
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )
            // The Box's only job is to centre the barcode horizontally in the column.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
            ) {
                // Fixed sample barcode shown in the preview
                Barcode(
                    content = "910000000000"
                )
            }
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )
            Spacer(
                modifier = Modifier
                    .height(30.dp)
            )
        }
        // This column is declared after the scrolling one, so it draws on top and stays at the top
        // edge while the content scrolls under it.
        Column(
            modifier = Modifier
        ) {
            BottomSheetHeader(
                title = stringResource(id = ResourceIds.previewTitle),
                onDismissRequest = onDismissRequest,
            )
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
        // The button is declared last and aligned to the bottom centre, so it covers the lower
        // edge of the content. The Box's 30 dp bottom padding lifts it off the bottom of the
        // sheet.
        EGiftCardPreviewFooterButton(
            modifier = Modifier
                .align(Alignment.BottomCenter),
            onDismissRequest = onDismissRequest
        )
    }
}
