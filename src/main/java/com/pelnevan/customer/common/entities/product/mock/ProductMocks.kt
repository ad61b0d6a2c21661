/*
 * Builds sample instances of the network catalog and product models. Each one is an extension on
 * MockData with a default for every parameter, so a caller names only the fields a case needs and
 * takes fixed values for the rest. createProduct sits at the top: its defaults call the other
 * factories, here and in the stock file, for brand, category, price, badges, stock, information,
 * images and promotions. Kotlin evaluates those defaults on each call, so every product gets its
 * own nested objects. Several parameter names differ from the model fields they fill, so the body
 * of each function, not its parameter list, decides where a value lands.
 */
package com.pelnevan.customer.common.entities.product.mock

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.gartetra.asw.consumer2.network.model.ImageResource
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.PriceRange
import com.gartetra.asw.consumer2.network.model.catalog.Category
import com.gartetra.asw.consumer2.network.model.product.MasterBrand
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.product.ProductBadge
import com.gartetra.asw.consumer2.network.model.product.ProductInformation
import com.gartetra.asw.consumer2.network.model.product.ProductInformationEntry
import com.gartetra.asw.consumer2.network.model.product.PromotionProduct
import com.gartetra.asw.consumer2.network.model.product.PromotionType
import com.gartetra.asw.consumer2.network.model.product.Stock
import com.gartetra.asw.consumer2.network.model.product.TopPromotion
import com.gartetra.asw.consumer2.network.model.product.VariantMatrix
import com.pelnevan.customer.common.entities.mock.MockData

/**
 * Every parameter defaults to null, so createCategory() returns a Category with all its fields
 * null, and createMasterBrand uses that call for its category default. queryValue is fixed at null
 * here, so a mock category never carries one, whatever the caller passes.
 */
fun MockData.createCategory(
    code: String? = null,
    name: String? = null,
    url: String? = null,
    parentCode: String? = null
): Category = Category(
    code = code,
    name = name,
    queryValue = null,
    url = url
)

/**
 * Parameter names differ from the model: brandName maps to name, logo to largeLogo, brandCode to
 * code and url to brandUrl. The category default is an all-null Category, not null.
 */
fun MockData.createMasterBrand(
    brandName: String? = "DIOR",
    logo: ImageResource? = createLogoImage(),
    brandCode: String? = null,
    isPromoted: Boolean? = false,
    slug: String? = null,
    category: Category? = createCategory(),
    url: String? = null,
    isPreferred: Boolean? = false,
    isExclusive: Boolean = false,
    banner: ImageResource? = null
) = MasterBrand(
    name = brandName,
    largeLogo = logo,
    code = brandCode,
    category = category,
    brandUrl = url,
)

/**
 * Fills Product partly by renaming: topPromotions becomes promotions, subtitle becomes
 * shortDescription, title becomes name, isAvailable becomes purchasable, detailsHtml becomes
 * summary, range becomes priceRange, information becomes productInformation and variantIds becomes
 * variantsCode. The other passed values keep their names. Called with no arguments, the product
 * has code "0", three images (thumbnail, product, gallery), two default badges, two promotions
 * (TRY_ME then FREE_GIFT), and one euro prior price in otherPrices. Its variant codes run from "0"
 * to "3", because (0..3).map yields four strings. Overriding code alone leaves variantIds starting
 * at "0".
 */
fun MockData.createProduct(
    code: String? = "0",
    url: String? = "url",
    title: String? = "Miss Dior",
    subtitle: String? = "Eau de Toilette gift for her",
    description: String? =
        "The powerful freshness of Sauvage exudes new sensual and mysterious facets, amply renewing itself with the signature of an ingenious composition. <br><br>Calabrian bergamot, as juicy and spirited as ever, invites new spicy notes to add fullness and sensuality, as the woody ambery trail of Ambroxan\\u00AE is wrapped in the smoky accents of Papua New Guinean vanilla absolute for greater virility. <br><br>Fran\\u00E7ois Demachy, Dior Perfumer-Creator, drew inspiration from the desert in the magical hour of twilight. Mixed with the coolness of the night, the burning desert air exudes profound fragrances. In the hour when the wolves come out and the sky is set ablaze, a new magic unfolds. <br><br>\\\"I didn't create Eau de Parfum Sauvage by working on power. Its signature is already very identifiable. It was not a matter of exaggerating or saturating the composition. I was striving more to enrich each of the dominant notes to give it a new colour.\\\" Fran\\u00E7ois Demachy, Dior Perfumer-Creator",
    detailsHtml: String? =
        "<div class=\\\"product_descr__core_text\\\">\\n<style type=\\\"text/css\\\">/* SECTIONS */.product-details .wrap.scroll,.js .product-details .wrap.scroll{max-height:none;}.pdpContentContainer img{max-width: 105%;}.pdpContentContainer h2{font-family: 'DIN Condensed';font-size: 40px;font-weight: 300;line-height: 35px;text-align: center;}.pdpContentContainer h3{font-family: 'DIN Condensed';font-size: 33px;text-align: center;line-height: normal;text-transform: uppercase;padding-top: 15px;}.pdpContentContainer h3 span{font-size: 38px;color: #afabaa;}.pdpContentContainer h4{font-family: 'DIN Condensed';font-size: 28px;text-align: center;line-height: normal;text-transform: uppercase;margin-bottom: 0;}.pdpSection{clear: both;padding: 1% 0;margin: 0px;}.pdpContentContainer{width: 100%;max-width: 620px;margin: auto;padding: 5% 0;margin-top: -2%; padding-top: 0%;}.pdpContentContainer p{font-family: 'Century Gothic';font-size: 14px;line-height: 20px;padding-left: 80px;padding-right: 80px;text-align: center;}#twoColumnText, #twoColumnImage{}#imageWithText{position: relative;}#imageWithText div:nth-child(2){bottom: 0;right: 0;}#fullImage img{width: 100%;}#fullImageReduced img{width: 85%;}#imageWithText img{position: relative;top: 20;}#imageWithText p{padding-left: 0px;padding-right: 0px;}#twoColumnImage img{width: 85%;}#BossTheScentModelBottle img{width: 100%;}#BossTheScentNotes img{width: 100%;}#dividerLine{border-bottom: 1px solid #f4d9df;}#pdpSpacer{padding: 10px;}.pdpContentContainer iframe{width: 100%;}#threeColumnImage p{text-align: center;font-family: 'Myriad Pro', sans-serif;font-size: 16px;line-height: 20px; margin-top: 7%; margin-bottom: -5%;padding-left: 30px;padding-right: 30px;}#pdpQuote p{font-style: italic;color: #979797;}#imageRightWithText p{padding-top: 20%;}li{font-family: arial;font-size: 13px;line-height: 18px;}/* COLUMN SETUP */.col{display: block;float:left;margin: 1% 0 1% 1.6%;}.col:first-child{margin-left: 0;}/* GROUPING */.group:before,.group:after{content:\\\"\\\"; display:table;}.group:after{clear:both;}.group{zoom:1; /* For IE 6/7 */}/* GRID OF SIX */.span_6_of_6{width: 100%;}.span_5_of_6{width: 83.06%;}.span_4_of_6{width: 66.13%;}.span_3_of_6{width: 49.2%;}.span_2_of_6{width: 32.26%;}.span_1_of_6{width: 15.33%;}/* GO FULL WIDTH BELOW 480 PIXELS */@media only screen and (max-width: 480px){.col{margin: 1% 0 1% 0%;}.span_1_of_6, .span_2_of_6, .span_3_of_6, .span_4_of_6, .span_5_of_6, .span_6_of_6{width: 100%; margin: 20 auto; text-align: center;}#twoColumnImage .span_3_of_6{width: 45%;margin: auto;}#twoColumnImage .span_3_of_6:nth-child(2){margin-left: 5%;}#imageWithText div:nth-child(2){position: relative;bottom: 0;right: 0;}#threeColumnImage .span_2_of_6{width: 30%;}#threeColumnImage .span_2_of_6:nth-child(2){margin-left: 5%;}#threeColumnImage .span_2_of_6:nth-child(3){margin-left: 5%;}.pdpContentContainer img{text-align: center;margin: auto;}.pdpContentContainer p{text-align: center;padding-left: 0px;padding-right: 0px;}.pdpContentContainer h2{text-align: center;}.pdpContentContainer iframe{width: 100%%;height: 350px;}.pdpSection{padding: 0%;}}\\n</style>\\n<div class=\\\"section pdpContentContainer\\\">\\n<div class=\\\"section group\\\">\\n<div class=\\\"col span_6_of_6\\\" id=\\\"pdpSpacer\\\">&nbsp;</div>\\n</div>\\n\\n<div class=\\\"section group\\\" id=\\\"fullImage\\\">\\n<div class=\\\"col span_6_of_6\\\"><img alt=\\\"#Dior Sauvage\\\" src=\\\"https://www.retailer.example/medias/sys_master/dior-media/dior-media/10524962488350/sauvage-top.jpg\\\" /></div>\\n</div>\\n\\n<div class=\\\"section group\\\">\\n<div class=\\\"col span_6_of_6\\\" id=\\\"pdpSpacer\\\">&nbsp;</div>\\n</div>\\n\\n<div class=\\\"section group\\\">\\n<div class=\\\"col span_6_of_6\\\">\\n<h2>SAUVAGE<br />\\nWILD AT HEART</h2>\\n</div>\\n</div>\\n\\n<div class=\\\"section group\\\">\\n<div class=\\\"col span_6_of_6\\\" id=\\\"pdpSpacer\\\">&nbsp;</div>\\n</div>\\n\\n<div class=\\\"section group\\\">\\n<div align=\\\"center\\\" class=\\\"col span_6_of_6\\\">\\n<p>Composed by Fran&ccedil;ois Demachy, Dior Perfumer-Creator, and inspired by the magical hour of twilight, Sauvage Eau de Parfum adds depth to the face of Sauvage.</p></div>\\n</div>\\n\\n<div class=\\\"section group\\\">\\n<div class=\\\"col span_6_of_6\\\" id=\\\"pdpSpacer\\\">&nbsp;</div>\\n</div>\\n\\n<div class=\\\"section group\\\">\\n<div class=\\\"col span_6_of_6\\\">\\n<h2>WILD TO THE SKIN</h2>\\n</div>\\n</div>\\n\\n<div class=\\\"section group\\\">\\n<div class=\\\"col span_6_of_6\\\" id=\\\"pdpSpacer\\\">&nbsp;</div>\\n</div>\\n\\n<div id=\\\"twoColumnImage\\\">\\n<div align=\\\"center\\\" class=\\\"col span_3_of_6\\\">\\n<h3><span>1 </span>REFRESH</h3>\\n<a href=\\\"/dior/sauvage/shower-gel-for-him/p/65330SGELBL\\\"><img alt=\\\"#Sauvage Shower Gel\\\" src=\\\"https://www.retailer.example/medias/sys_master/front-prd/front-prd/9411217653790/DIOR-Shower-Gel-for-him-3348901292252-Sauvage.jpg\\\" /></a>\\n\\n<h4><a href=\\\"/dior/sauvage/shower-gel-for-him/p/65330SGELBL\\\">SAUVAGE</a></h4>\\n\\n<p><a href=\\\"/dior/sauvage/shower-gel-for-him/p/65330SGELBL\\\">SHOWER GEL</a></p></div>\\n\\n<div align=\\\"center\\\" class=\\\"col span_3_of_6\\\">\\n<h3><span>2 </span>SOOTHE</h3>\\n<a href=\\\"/dior/sauvage/aftershave-lotion-for-him/p/65330ASLBL\\\"><img alt=\\\"#Sauvage After Shave Lotion\\\" src=\\\"https://www.retailer.example/medias/sys_master/front-prd/front-prd/9842824019998/DIOR-Aftershave-Lotion-for-him-3348901250269-Sauvage.jpg\\\" /></a>\\n\\n<h4><a href=\\\"/dior/sauvage/aftershave-lotion-for-him/p/65330ASLBL\\\">SAUVAGE</a></h4>\\n\\n<p><a href=\\\"/dior/sauvage/aftershave-lotion-for-him/p/65330ASLBL\\\">AFTER SHAVE LOTION</a></p></div>\\n</div>\\n\\n<div id=\\\"twoColumnImage\\\">\\n<div align=\\\"center\\\" class=\\\"col span_3_of_6\\\">\\n<h3><span>3 </span>PROTECT</h3>\\n<a href=\\\"/dior/sauvage/deodorant-stick-for-him/p/65330DSTKBL\\\"><img alt=\\\"#Sauvage Deodorant Stick\\\" src=\\\"https://www.retailer.example/medias/sys_master/front-prd/front-prd/9410837676062/DIOR-Deodorant-Stick-for-him-Sauvage.jpg\\\" /></a>\\n\\n<h4><a href=\\\"/dior/sauvage/deodorant-stick-for-him/p/65330DSTKBL\\\">SAUVAGE</a></h4>\\n\\n<p><a href=\\\"/dior/sauvage/deodorant-stick-for-him/p/65330DSTKBL\\\">DEODORANT STICK</a></p></div>\\n\\n<div align=\\\"center\\\" class=\\\"col span_3_of_6\\\">\\n<h3><span>4 </span>PERFUME</h3>\\n<a href=\\\"/dior/sauvage/eau-de-parfum-for-him/p/65330EDPJU\\\"><img alt=\\\"#Sauvage Eau de Parfum\\\" src=\\\"https://www.retailer.example/medias/sys_master/front-prd/front-prd/10523221032990/DIOR-Eau-de-Parfum-for-him-3348901368247-Sauvage.jpg\\\" /></a>\\n\\n<h4><a href=\\\"/dior/sauvage/eau-de-parfum-for-him/p/65330EDPJU\\\">SAUVAGE</a></h4>\\n\\n<p><a href=\\\"/dior/sauvage/eau-de-parfum-for-him/p/65330EDPJU\\\">EAU DE PARFUM</a></p></div>\\n</div>\\n\\n<div class=\\\"section group\\\">\\n<div class=\\\"col span_6_of_6\\\" id=\\\"pdpSpacer\\\">&nbsp;</div>\\n</div>\\n\\n<div class=\\\"section group\\\">\\n<div class=\\\"col span_6_of_6\\\">\\n<h2>THE CAMPAIGN</h2>\\n</div>\\n</div>\\n\\n<div class=\\\"section group\\\">\\n<div class=\\\"col span_6_of_6\\\" id=\\\"pdpSpacer\\\">&nbsp;</div>\\n</div>\\n\\n<div class=\\\"section group\\\">\\n<div align=\\\"center\\\" class=\\\"col span_6_of_6\\\"><iframe allowfullscreen=\\\"\\\" frameborder=\\\"0\\\" height=\\\"315\\\" src=\\\"https://www.youtube.com/embed/0lMLUgjKv2E?rel=0\\\" width=\\\"560\\\"></iframe></div>\\n</div>\\n</div>\\n</div>\\n",
    masterBrand: MasterBrand = createMasterBrand(),
    range: PriceRange? = createPriceRange(),
    price: Price = createPrice(),
    formattedPrice: String? = createPrice().formattedValue,
    size: String? = "100ml",
    rating: Double = 4.5,
    isNew: Boolean = true,
    isAvailable: Boolean? = true,
    isSponsored: Boolean? = true,
    roundelCategoryBadges: List<ProductBadge> = listOf(createProductBadge(), createProductBadge()),
    variantMatrix: List<VariantMatrix> = listOf(createVariantMatrix(code)) +
            (1..5).map { createVariantMatrix("$it") },
    variantIds: List<String>? = (0..3).map { "$it" },
    otherPrices: List<Price> = listOf(createEuroPriorPrice()),
    stock: Stock? = createStock(),
    isSample: Boolean = false,
    information: ProductInformation? = createProductInformation(),
    ean: String? = null,
    sortKey: String? = null,
    images: List<ImageResource> = listOf(createThumbnailImage(), createProductImage(), createGalleryImage()),
    topPromotions: List<TopPromotion>? = listOf(createTopPromotion(PromotionType.TRY_ME), createTopPromotion(PromotionType.FREE_GIFT)),
): Product = Product(
    promotions = topPromotions,
    images = images,
    shortDescription = subtitle,
    name = title,
    roundelCategoryBadges = roundelCategoryBadges,
    purchasable = isAvailable,
    code = code,
    masterBrand = masterBrand,
    stock = stock,
    ean = ean,
    size = size,
    description = description,
    summary = detailsHtml,
    price = price,
    url = url,
    priceRange = range,
    productInformation = information,
    variantsCode = variantIds,
    otherPrices = otherPrices,
)

/**
 * Only tooltip has a default value, shown as the label when no text is given; icon and color stay
 * null unless given.
 */
fun MockData.createProductBadge(
    text: String? = null,
    icon: ImageResource? = null,
    tooltip: String? = "Online exclusive",
    color: String? = null,
) = ProductBadge(
    label = text ?: tooltip,
    image = icon,
    backgroundColorHexCode = color,
    textColorHexCode = null,
)

/**
 * Returns four key/value entries. The first three are placeholder texts from the Compose tooling
 * LoremIpsum provider. LoremIpsum(n).values.first() takes its single generated string of n words,
 * so the first two entries hold ten words and the third holds fifteen. A fixed launchYear entry
 * comes last. The function takes no arguments, so a caller that needs other entries must build
 * ProductInformation itself. createProduct uses this function as its information default.
 */
fun MockData.createProductInformation(): ProductInformation {
    // The list keeps the order written, so anything that shows entries in sequence puts the three
    // texts first and launchYear last. The keys are distinct, so a lookup by key finds exactly one
    // entry for each.
    val informativeEntries = listOf(
        ProductInformationEntry(
            key = "informativeText1",
            value = LoremIpsum(10).values.first()
        ),
        ProductInformationEntry(
            key = "informativeText2",
            value = LoremIpsum(10).values.first()
        ),
        ProductInformationEntry(
            key = "informativeText3",
            value = LoremIpsum(15).values.first()
        ),
        ProductInformationEntry(
            key = "launchYear",
            value = "2022"
        ),
    )
    // Only entry is set on ProductInformation, and the list goes in as built, with no sorting or
    // filtering.
    return ProductInformation(entry = informativeEntries)
}

/**
 * Uses the same image default as createProduct, in the order thumbnail, product, gallery. The
 * default is evaluated on each call, so each promotion product gets its own list and never shares
 * one with a product built by createProduct.
 */
fun MockData.createPromotionProduct(
    images: List<ImageResource> = listOf(createThumbnailImage(), createProductImage(), createGalleryImage())
) = PromotionProduct(
    images = images
)
