/*
 * Builds a Gson that can read and write the polymorphic GandalfComponent hierarchy. It registers
 * one subclass per string label carried in a "typeCode" field. The registrations go through
 * CustomRuntimeTypeAdapterFactory, which is installed as a type adapter factory on a plain
 * GsonBuilder. Apart from this factory, every other type uses Gson's default handling.
 */
package com.gartetra.aswgandalf.repository

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.gartetra.asw.consumer2.network.network.CustomRuntimeTypeAdapterFactory
import com.gartetra.aswgandalf.model.GandalfBannerBlockSlotComponent
import com.gartetra.aswgandalf.model.GandalfBlocksGridComponent
import com.gartetra.aswgandalf.model.GandalfBlogInspirationComponent
import com.gartetra.aswgandalf.model.GandalfBrandCarouselComponent
import com.gartetra.aswgandalf.model.GandalfCMSParagraphComponent
import com.gartetra.aswgandalf.model.GandalfCategoriesComponent
import com.gartetra.aswgandalf.model.GandalfCategoryCarouselComponent
import com.gartetra.aswgandalf.model.GandalfCategoryCarouselItemComponent
import com.gartetra.aswgandalf.model.GandalfCategoryFeatureComponent
import com.gartetra.aswgandalf.model.GandalfComponent
import com.gartetra.aswgandalf.model.GandalfEnhancedProductBlockSlotComponent
import com.gartetra.aswgandalf.model.GandalfExtendedBannerCarouselComponent
import com.gartetra.aswgandalf.model.GandalfExtendedBrandsCarouselComponent
import com.gartetra.aswgandalf.model.GandalfFeaturedComponent
import com.gartetra.aswgandalf.model.GandalfGeneralContainerComponent
import com.gartetra.aswgandalf.model.GandalfGeneralTabComponent
import com.gartetra.aswgandalf.model.GandalfGridLayoutComponent
import com.gartetra.aswgandalf.model.GandalfHarmochromiaComponent
import com.gartetra.aswgandalf.model.GandalfImageCarouselComponent
import com.gartetra.aswgandalf.model.GandalfImageTextBannerComponent
import com.gartetra.aswgandalf.model.GandalfInsiderComponent
import com.gartetra.aswgandalf.model.GandalfLastOrderComponent
import com.gartetra.aswgandalf.model.GandalfLoyaltyComponent
import com.gartetra.aswgandalf.model.GandalfModifaceComponent
import com.gartetra.aswgandalf.model.GandalfNavigationTabWithProductCarouselComponent
import com.gartetra.aswgandalf.model.GandalfNavigationTabWithPromoBannersComponent
import com.gartetra.aswgandalf.model.GandalfProductBlockSlotComponent
import com.gartetra.aswgandalf.model.GandalfProductCarouselComponent
import com.gartetra.aswgandalf.model.GandalfProductOfDayComponent
import com.gartetra.aswgandalf.model.GandalfPromoBannerComponent
import com.gartetra.aswgandalf.model.GandalfPromoResponsiveBannerComponent
import com.gartetra.aswgandalf.model.GandalfQuickLinksComponent
import com.gartetra.aswgandalf.model.GandalfServicesComponent
import com.gartetra.aswgandalf.model.GandalfSocialComponent
import com.gartetra.aswgandalf.model.GandalfStoreLocatorComponent
import com.gartetra.aswgandalf.model.GandalfTextComponent
import com.gartetra.aswgandalf.model.GandalfTopCategoriesComponent
import com.gartetra.aswgandalf.model.GandalfTopImageCarouselComponent
import com.gartetra.aswgandalf.model.GandalfTopProductsComponent

/**
 * The class is abstract and has no members of its own, so it is never instantiated. Callers reach
 * the builder through the companion as GandalfGsonFactory.createGson().
 */
abstract class GandalfGsonFactory {
    /**
     * Wrapping the builder in a companion makes createGson callable without an instance, like a
     * static factory method.
     */
    companion object {
        /**
         * Each call builds and returns a new Gson. A built Gson is immutable and can be shared
         * across threads, so a caller can create one and keep reusing it. The repository writes
         * cache entries with gson.toJson and reads them back with the same Gson. Any Gson passed
         * there therefore has to handle GandalfComponent subtypes in both directions for cached
         * pages to round-trip.
         */
        fun createGson(): Gson {
            // The labels are not uniform. Some keep the Gandalf prefix, such as
            // "GandalfLoyaltyComponent" and "GandalfTopCategoriesComponent", while others drop it,
            // such as "BrandCarouselComponent" and "TextComponent". Each label must match the
            // typeCode text exactly, including case. To add a component type, register its class
            // here with its exact label. The third argument to of is true, and its effect is
            // defined by CustomRuntimeTypeAdapterFactory. Each registered class pairs with one
            // label, and the order of the registerSubtype calls does not matter for lookups by
            // label.
            return GsonBuilder()
                    .registerTypeAdapterFactory(
                            CustomRuntimeTypeAdapterFactory
                                    .of(GandalfComponent::class.java, "typeCode", true)
                                    .registerSubtype(GandalfBrandCarouselComponent::class.java, "BrandCarouselComponent")
                                    .registerSubtype(GandalfTopImageCarouselComponent::class.java, "GandalfTopImageCarouselComponent")
                                    .registerSubtype(GandalfLoyaltyComponent::class.java, "GandalfLoyaltyComponent")
                                    .registerSubtype(GandalfCategoriesComponent::class.java, "CategoriesComponent")
                                    .registerSubtype(GandalfServicesComponent::class.java, "ServicesComponent")
                                    .registerSubtype(GandalfImageCarouselComponent::class.java, "GandalfImageCarouselComponent")
                                    .registerSubtype(GandalfPromoBannerComponent::class.java, "PromoBannerComponent")
                                    .registerSubtype(GandalfProductCarouselComponent::class.java, "ProductCarouselComponent")
                                    .registerSubtype(GandalfCategoryFeatureComponent::class.java, "CategoryFeatureComponent")
                                    .registerSubtype(GandalfGeneralContainerComponent::class.java, "GeneralContainerComponent")
                                    .registerSubtype(GandalfPromoResponsiveBannerComponent::class.java, "PromoResponsiveBannerComponent")
                                    .registerSubtype(GandalfBlogInspirationComponent::class.java, "BlogInspirationComponent")
                                    .registerSubtype(GandalfCategoryCarouselComponent::class.java, "CategoryCarouselComponent")
                                    .registerSubtype(GandalfCategoryCarouselItemComponent::class.java, "CategoryCarouselItemComponent")
                                    .registerSubtype(GandalfTopProductsComponent::class.java, "TopProductsComponent")
                                    .registerSubtype(GandalfProductOfDayComponent::class.java, "GandalfProductOfDayComponent")
                                    .registerSubtype(GandalfHarmochromiaComponent::class.java, "HarmochromiaComponent")
                                    .registerSubtype(GandalfGridLayoutComponent::class.java, "GridLayoutComponent")
                                    .registerSubtype(GandalfBlocksGridComponent::class.java, "BlocksGridComponent")
                                    .registerSubtype(GandalfBannerBlockSlotComponent::class.java, "BannerBlockSlotComponent")
                                    .registerSubtype(GandalfProductBlockSlotComponent::class.java, "ProductBlockSlotComponent")
                                    .registerSubtype(GandalfEnhancedProductBlockSlotComponent::class.java, "EnhancedProductBlockSlotComponent")
                                    .registerSubtype(GandalfSocialComponent::class.java, "SocialComponent")
                                    .registerSubtype(GandalfCMSParagraphComponent::class.java, "CMSParagraphComponent")
                                    .registerSubtype(GandalfModifaceComponent::class.java, "ModifaceComponent")
                                    .registerSubtype(GandalfImageTextBannerComponent::class.java, "ImageTextBannerComponent")
                                    .registerSubtype(GandalfTextComponent::class.java, "TextComponent")
                                    .registerSubtype(GandalfLastOrderComponent::class.java, "GandalfLastOrderComponent")
                                    .registerSubtype(GandalfStoreLocatorComponent::class.java, "GandalfStoreLocatorComponent")
                                    .registerSubtype(GandalfQuickLinksComponent::class.java, "QuickLinksComponent")
                                    .registerSubtype(GandalfGeneralTabComponent::class.java, "GeneralTabComponent")
                                    .registerSubtype(GandalfNavigationTabWithPromoBannersComponent::class.java, "NavigationTabWithPromoBannersComponent")
                                    .registerSubtype(GandalfNavigationTabWithProductCarouselComponent::class.java, "NavigationTabWithProductCarouselComponent")
                                    .registerSubtype(GandalfExtendedBrandsCarouselComponent::class.java, "GandalfExtendedBrandsCarouselComponent")
                                    .registerSubtype(GandalfExtendedBannerCarouselComponent::class.java, "GandalfExtendedBannerCarouselComponent")
                                    .registerSubtype(GandalfTopCategoriesComponent::class.java, "GandalfTopCategoriesComponent")
                                    .registerSubtype(GandalfFeaturedComponent::class.java, "FeaturedComponent")
                                    .registerSubtype(GandalfInsiderComponent::class.java, "InsiderComponent")
                    )
                    .create()
        }
    }
}
