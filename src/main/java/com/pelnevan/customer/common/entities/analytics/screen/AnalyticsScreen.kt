/*
 * Defines a closed set of screen identifiers that can be turned into JSON through
 * kotlinx.serialization and written into Android Parcels. Most subtypes are stateless data objects
 * that write one fixed int to a Parcel. A few are data classes that carry Boolean flags, optional
 * product strings or a nested source screen in a from property. Screens with a from value hold
 * another AnalyticsScreen, so both the JSON form and the Parcel form recurse through the same
 * sealed hierarchy. Each subtype pairs its writeToParcel with a static CREATOR, and the order and
 * type of the values written must match what that creator reads back.
 */
package com.pelnevan.customer.common.entities.analytics.screen

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Marking the sealed root lets the serialization plugin build one polymorphic serializer over all
 * subtypes. Each subtype below also carries its own annotation, which lets it be picked through
 * that base serializer, both in toJson and when a from property of this type is encoded.
 */
@Serializable
sealed class AnalyticsScreen : Parcelable {

    /**
     * Encodes through the sealed base serializer, not the subtype's own, so the output carries the
     * default "type" discriminator holding the subtype's serial name. Account(logged = true) gives
     * {"type":"com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen.Account","logged":true},
     * and Home gives only the "type" entry. Renaming or moving a subtype changes that string.
     */
    fun toJson(): String = Json.encodeToString(serializer(), this)

    /**
     * Carries one Boolean. In JSON it appears as a logged entry next to the type discriminator,
     * and in a Parcel it is a single int.
     */
    @Serializable
    data class Account(
        val logged: Boolean,
    ) : AnalyticsScreen() {

        // Returning 0 declares that the written contents hold no file descriptors. Every subtype
        // returns the same value, since all they write are ints, strings or nested screens.
        override fun describeContents(): Int = 0

        // Appends to dest at its current position and reads nothing back, so several screens can
        // be written one after another into the same Parcel.
        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            with(dest) {
                // Booleans go out as ints, 1 for true and 0 for false, so Account(logged = false)
                // writes a single 0. The reading side has to map the int back the same way and
                // consume exactly one int.
                writeInt(if (logged) 1 else 0)
            }
        }

        companion object {
            @JvmField
            val CREATOR = AccountCreator()
        }
    }

    /**
     * A stateless singleton screen. Being a data object, its toString is its simple name and
     * equality is by type, and its JSON form is the type discriminator alone.
     */
    @Serializable
    data object AccountRewardsCard : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // The object has no state, so the fixed 1 is written whatever happens. Whatever reads
            // it must still consume one int, or values that follow in an enclosing Parcel would be
            // read from the wrong position.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = AccountRewardsCardCreator()
    }

    @Serializable
    data object AddressBook : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = AddressBookCreator()
    }

    /**
     * Records the screen that led here in from. Null is allowed, and it stays null in both the
     * JSON and the Parcel output.
     */
    @Serializable
    data class AuthTutorial(
        val from: AnalyticsScreen?,
    ) : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // writeParcelable writes the nested screen's class name and then whatever that
            // screen's own writeToParcel writes; when from is null it writes only a null marker.
            // For example, AuthTutorial(from = Account(logged = true)) writes the Account class
            // name followed by the int 1. Since the class name is part of the output, renaming or
            // moving a nested subtype changes the parcelled bytes as well.
            dest.writeParcelable(from, flags)
        }

        companion object {
            @JvmField
            val CREATOR = AuthTutorialCreator()
        }
    }

    /**
     * Same shape as AuthTutorial: one optional source screen, parcelled through the same nested
     * write.
     */
    @Serializable
    data class AuthWelcome(
        val from: AnalyticsScreen?,
    ) : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // The flags given to this call are passed on unchanged, so the nested screen's
            // writeToParcel sees the same flags as the outer write.
            dest.writeParcelable(from, flags)
        }

        companion object {
            @JvmField
            val CREATOR = AuthWelcomeCreator()
        }
    }

    @Serializable
    data object Brand : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = BrandCreator()
    }

    /**
     * Brand and BrandSecondary each write the same single 1, so inside a Parcel they differ only
     * by the class name that writeParcelable adds when they are nested, or by which creator reads
     * them. In JSON they differ by their type value.
     */
    @Serializable
    data object BrandSecondary : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = BrandSecondaryCreator()
    }

    @Serializable
    data object Cart : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = CartCreator()
    }

    @Serializable
    data object CartSignIn : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = CartSignInCreator()
    }

    @Serializable
    data object CheckoutClickAndCollect : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = CheckoutClickAndCollectCreator()
    }

    @Serializable
    data object CheckoutDelivery : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = CheckoutDeliveryCreator()
    }

    @Serializable
    data object CheckoutPayment : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = CheckoutPaymentCreator()
    }

    @Serializable
    data object ContactInfo : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = ContactInfoCreator()
    }

    @Serializable
    data object CountrySelector : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = CountrySelectorCreator()
    }

    @Serializable
    data object CredentialsChange : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = CredentialsChangeCreator()
    }

    @Serializable
    data object DeleteAccount : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = DeleteAccountCreator()
    }

    @Serializable
    data object EGiftCards : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = EGiftCardsCreator()
    }

    @Serializable
    data object EngravePDP : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = EngravePDPCreator()
    }

    @Serializable
    data object EngraveWrapCart : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = EngraveWrapCartCreator()
    }

    @Serializable
    data object FavouriteBrandProducts : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = FavouriteBrandProductsCreator()
    }

    @Serializable
    data object FavouriteBrandSelection : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = FavouriteBrandSelectionCreator()
    }

    @Serializable
    data object Filter : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = FilterCreator()
    }

    @Serializable
    data object FragranceFinderCreatingScentProfile : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = FragranceFinderCreatingScentProfileCreator()
    }

    @Serializable
    data object FragranceFinderFamiliesPage : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = FragranceFinderFamiliesPageCreator()
    }

    @Serializable
    data object FragranceFinderFragranceDescription : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = FragranceFinderFragranceDescriptionCreator()
    }

    @Serializable
    data object FragranceFinderFragranceProfile : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = FragranceFinderFragranceProfileCreator()
    }

    @Serializable
    data object FragranceFinderGroupsPage : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = FragranceFinderGroupsPageCreator()
    }

    @Serializable
    data object FragranceFinderHome : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = FragranceFinderHomeCreator()
    }

    /**
     * Another screen with an optional origin. Because from can itself be a screen with its own
     * from, chains of any depth can be built, such as
     * FragranceFinderNotes(FragranceFinderSearch(Home)), and they nest both in JSON and in the
     * Parcel.
     */
    @Serializable
    data class FragranceFinderNotes(
        val from: AnalyticsScreen?,
    ) : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // For FragranceFinderNotes(from = FragranceFinderSearch(from = Home)), this writes the
            // search screen's class name, then Home's class name and Home's fixed 1. The recursion
            // stops at a screen with no from, or at a null.
            dest.writeParcelable(from, flags)
        }

        companion object {
            @JvmField
            val CREATOR = FragranceFinderNotesCreator()
        }
    }

    @Serializable
    data object FragranceFinderNotesPage : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = FragranceFinderNotesPageCreator()
    }

    @Serializable
    data object FragranceFinderProfileSaved : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = FragranceFinderProfileSavedCreator()
    }

    @Serializable
    data class FragranceFinderScents(
        val from: AnalyticsScreen?,
    ) : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeParcelable(from, flags)
        }

        companion object {
            @JvmField
            val CREATOR = FragranceFinderScentsCreator()
        }
    }

    @Serializable
    data class FragranceFinderSearch(
        val from: AnalyticsScreen?,
    ) : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeParcelable(from, flags)
        }

        companion object {
            @JvmField
            val CREATOR = FragranceFinderSearchCreator()
        }
    }

    @Serializable
    data class FragranceFinderSearchResult(
        val from: AnalyticsScreen?,
    ) : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeParcelable(from, flags)
        }

        companion object {
            @JvmField
            val CREATOR = FragranceFinderSearchResultCreator()
        }
    }

    @Serializable
    data object FragranceFinderSuggestions : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = FragranceFinderSuggestionsCreator()
    }

    @Serializable
    data object FragranceFinderWheel : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = FragranceFinderWheelCreator()
    }

    @Serializable
    data object Home : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = HomeCreator()
    }

    @Serializable
    data object MiniPDP : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = MiniPDPCreator()
    }

    @Serializable
    data object OrderConfirmation : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = OrderConfirmationCreator()
    }

    @Serializable
    data object OrderHistory : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = OrderHistoryCreator()
    }

    @Serializable
    data object PrivacyPolicy : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = PrivacyPolicyCreator()
    }

    /**
     * Carries three optional product strings, any of which may be null. Under the default Json
     * settings a null one is still written, as an explicit null entry.
     */
    @Serializable
    data class ProductDetails(
        val category: String?,
        val brand: String?,
        val stockLevel: String?,
    ) : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            with(dest) {
                // The strings go out in a fixed order: category, then brand, then stockLevel, and
                // writeString accepts null. ProductDetails("Perfume", null, "low") writes
                // "Perfume", then a null-string marker, then "low". The reader must use this same
                // order, or the values end up in the wrong fields.
                writeString(category)
                writeString(brand)
                writeString(stockLevel)
            }
        }

        companion object {
            @JvmField
            val CREATOR = ProductDetailsCreator()
        }
    }

    @Serializable
    data object ProductReviews : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = ProductReviewsCreator()
    }

    @Serializable
    data object ProductsBestsellers : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = ProductsBestsellersCreator()
    }

    @Serializable
    data object ProductsBrands : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = ProductsBrandsCreator()
    }

    @Serializable
    data object ProductsCategories : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = ProductsCategoriesCreator()
    }

    @Serializable
    data object ProductsCategoryThirdLevel : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = ProductsCategoryThirdLevelCreator()
    }

    @Serializable
    data object ProductsCategoryTopLevel : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = ProductsCategoryTopLevelCreator()
    }

    @Serializable
    data object ProductsList : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = ProductsListCreator()
    }

    @Serializable
    data object ProductsPrimaryBrand : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = ProductsPrimaryBrandCreator()
    }

    @Serializable
    data object ProductsSearch : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = ProductsSearchCreator()
    }

    /**
     * Holds two separate flags. Both are always written, each as its own int, whatever their
     * values.
     */
    @Serializable
    data class Rewards(
        val logged: Boolean,
        val landscape: Boolean,
    ) : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            with(dest) {
                // The order is logged, then landscape, so Rewards(logged = true, landscape =
                // false) writes 1 and then 0. Swapping these two lines without changing the reader
                // would swap the flags on the way back.
                writeInt(if (logged) 1 else 0)
                writeInt(if (landscape) 1 else 0)
            }
        }

        companion object {
            @JvmField
            val CREATOR = RewardsCreator()
        }
    }

    @Serializable
    data object ScentProfileDescription : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = ScentProfileDescriptionCreator()
    }

    @Serializable
    data object ScentProfileError : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = ScentProfileErrorCreator()
    }

    @Serializable
    data object ScentProfileSuggestions : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = ScentProfileSuggestionsCreator()
    }

    @Serializable
    data object Search : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = SearchCreator()
    }

    /**
     * In JSON the source screen nests with its own discriminator. SignIn(from = Home) gives a from
     * object that holds only Home's type entry, while SignIn(from = null) gives "from":null.
     */
    @Serializable
    data class SignIn(
        val from: AnalyticsScreen?,
    ) : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // Same nested write as AuthTutorial. A null from produces only the null marker, so no
            // class name follows.
            dest.writeParcelable(from, flags)
        }

        companion object {
            @JvmField
            val CREATOR = SignInCreator()
        }
    }

    /**
     * Same optional source screen as SignIn, with the same JSON nesting and Parcel layout.
     */
    @Serializable
    data class SignUp(
        val from: AnalyticsScreen?,
    ) : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeParcelable(from, flags)
        }

        companion object {
            @JvmField
            val CREATOR = SignUpCreator()
        }
    }

    @Serializable
    data object Sort : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = SortCreator()
    }

    @Serializable
    data object Splash : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = SplashCreator()
    }

    @Serializable
    data object SplashRewardsCard : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = SplashRewardsCardCreator()
    }

    @Serializable
    data object StorePlusFavorites : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = StorePlusFavoritesCreator()
    }

    @Serializable
    data object StorePlusFragranceFinder : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = StorePlusFragranceFinderCreator()
    }

    @Serializable
    data object StorePlusHome : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = StorePlusHomeCreator()
    }

    @Serializable
    data object StorePlusHomeWithScanner : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = StorePlusHomeWithScannerCreator()
    }

    @Serializable
    data object StorePlusNewProducts : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = StorePlusNewProductsCreator()
    }

    @Serializable
    data object StorePlusPIP : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = StorePlusPIPCreator()
    }

    @Serializable
    data object StorePlusScanner : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = StorePlusScannerCreator()
    }

    @Serializable
    data object StorePlusSocialWallFeed : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = StorePlusSocialWallFeedCreator()
    }

    @Serializable
    data object StoreSearch : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = StoreSearchCreator()
    }

    @Serializable
    data object Support : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = SupportCreator()
    }

    @Serializable
    data object ThirdPartySDK : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = ThirdPartySDKCreator()
    }

    /**
     * Unlike the other screens that carry a source, from is non-nullable here. Kotlin code cannot
     * create a VipRewards without a source screen, and its JSON never has a null from.
     */
    @Serializable
    data class VipRewards(
        val from: AnalyticsScreen,
    ) : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // writeParcelable gets a non-null screen here, so the output begins with a class name
            // rather than a null marker.
            dest.writeParcelable(from, flags)
        }

        companion object {
            @JvmField
            val CREATOR = VipRewardsCreator()
        }
    }

    /**
     * Same non-null source rule as VipRewards, and the same Parcel layout of one nested screen.
     */
    @Serializable
    data class VipRewardsDetail(
        val from: AnalyticsScreen,
    ) : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeParcelable(from, flags)
        }

        companion object {
            @JvmField
            val CREATOR = VipRewardsDetailCreator()
        }
    }

    /**
     * Also needs a non-null source and writes it the same way as VipRewards and VipRewardsDetail.
     */
    @Serializable
    data class VipRewardsTutorial(
        val from: AnalyticsScreen,
    ) : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeParcelable(from, flags)
        }

        companion object {
            @JvmField
            val CREATOR = VipRewardsTutorialCreator()
        }
    }

    @Serializable
    data object Wishlist : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = WishlistCreator()
    }

    @Serializable
    data object WrapCart : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = WrapCartCreator()
    }

    @Serializable
    data object WrapPDP : AnalyticsScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = WrapPDPCreator()
    }
}
