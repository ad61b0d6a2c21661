package com.pelnevan.customer.common

import androidx.annotation.Keep

@Keep
enum class AppConfigKey {


    /** API endpoints,**/

    // API currency
    APICurrency,

    // Website Base Url
    WebBaseUrl,

    // Image Base Url
    ImageBaseUrl,

    // Statuses that can be shown in the "Order history" screen
    OrderHistoryAvailableStatuses,

    // Endpoint to get available categories
    CategoriesUrl,

    // Product description template
    ProductDescriptionInfoTemplate,

    // Experian Base Url
    ExperianBaseUrl,

    // Experian Token Secret key
    ApiExperianTokenSecret,

    // Insider recommendationId
    InsiderRecommendationId,

    // URL pointing to a video for the privacy policy
    PrivacyPolicyVideoUrl,

    // Fragrance Finder Auth Base Url
    FragranceFinderAuthBaseUrl,

    // Fragrance Finder API Base Url
    FragranceFinderBaseUrl,

    // Fragrance Finder Client Key
    FOTWClientKey,

    /**[Brand codes]
    Disable Insider for these brands
     */
    InsiderDisablingBrandCodes,

    /**[Brand codes]
    Disable Fragrance Finder for these brands
     */
    FragranceFinderDisablingBrandCodes,

    /**[Brand codes]
     Disable taggstar for these brands
     **/
    TaggstarDisablingBrandCodes,

    /**[Brand names]
     Disable taggstar for these brands
     **/
    TaggstarDisablingBrandNames,

    /**[Brand codes]
    Disable Ratings filter for these brands
     */
    RatingsFilterDisablingBrandCodes,

    /**
     * [Brand codes]
     * Brand codes that should have inverted colors in their brand page
     * */
    BrandPageColorsInvertedBrandCodes,

    /** Fragrance Finder Images,**/

    //Fragrance finder FOTW image Base Url
    FragranceFinderFOTWImageBaseURL,

    //Fragrance finder FOTW Icon image Base Url
    FragranceFinderFOTWIconImageBaseURL,

    // Fragrance finder Families
    FragranceFinderFamilies,


    // Home urls
    HomeUrl,
    /**
     * This is a separate key from HomeUrl, so a value stored under one is never returned for the
     * other.
     */
    SandboxHomeUrl,

    /** UniversalLinkManager configuration**/
    UniversalLinkManagerConfiguration,

    /** Stores,**/

    //Stores search params
    StoresSearchParameters,

    //Fallback location for the stores search
    StoresSearchFallbackLocation,

    /** Static pages,**/

    //Path of the privacy and data policy url
    PrivacyPolicyPath,

    //Path of the terms and conditions url
    TermsConditionsPath,

    //Path of the frequently asked questions
    FaqPath,

    /** Data protection officer (DPO) email,**/
    DpoEmail,

    /** Neolane,**/
    //Neolane integration key
    NeolaneIntegrationKey,

    //Host url (marketing)
    NeolaneMarketingHost,

    //Host url (tracking)
    NeolaneTrackingHost,

    /**WorldPay*/
    //WorldPay callbacks
    WorldpayCallbacks,

    // PayPal callback path
    PayPalCallbackPath,

    /**VipRewards*/
    //Vip reward upper value
    VipRewardUpperValue,

    // Vip rewards tiers carousel component id
    VIPRewardsTierCarouselComponentId,

    /**BrandPage*/
    // Slots of a brand page, ordered by position
    BrandPageSlotsPositionOrdered,

    // Brand page url
    BrandPageUrl,

    /** OneTrust **/

    // AppId Key for OneTrust
    OneTrustMobileAppId,

    // OneTrust CDN location
    OneTrustCdnLocation,

    // Ids for OneTrust SDK
    OneTrustSDKIds,

    /** Feelter **/
    FeelterAuthKey,

    /**Supported payment methods.*/
    SupportedPaymentMethods,

    /* Favourite Brand Carousel Component Id */
    FavouriteBrandCarouselComponentId,

    /* Favourite Brand Carousel about to expire days */
    FavouriteBrandAboutToExpireDays,

    /* Favourite Brand Root */
    FavouriteBrandRoot,

    /* Parameters for delete account */
    DeleteAccountParameters,

    // This key is to enable/disable taggstar
    TaggstarShouldDisabled,

    // Taggstar Api key
    TaggstarAPIKey,

    // S1 Taggstar Api key
    S1TaggstarAPIKey,

    // Taggstar default experiment id
    TaggstarDefaultExperimentId,

    // Taggstar experiment id
    TaggstarExperimentId,

    // Taggstar default experiment group
    TaggstarDefaultExperimentGroup,

    // Taggstar experiment group
    TaggstarExperimentGroup,

    // Swipe to buy flag
    isSwipeToBuyEnabled,

    // Pdp ratings and review visibility flag
    IsPowerReviewsEnabled,

    // Refer friend
    ReferFriendKey,

    // cart reminder push notification delay
    CartReminderPushNotificationDelay,

    // Swogo integration
    IsSwogoEnabled
}
