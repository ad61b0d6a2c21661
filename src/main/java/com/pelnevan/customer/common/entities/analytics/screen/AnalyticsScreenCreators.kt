/*
 * Rebuilds AnalyticsScreen values from a Parcel, with one Parcelable.Creator class for each screen
 * variant. Parcel fields are positional, so each createFromParcel must read the same kinds of
 * values, in the same order and count, as the matching writeToParcel wrote. One missing or extra
 * read shifts every later value, which matters most when a screen is nested inside another.
 * Singleton screens return their existing object after consuming one int, flag screens compare
 * ints with 1, and nested screens are read with AnalyticsScreen's class loader. Every newArray
 * returns a null-filled array of the requested size.
 */
package com.pelnevan.customer.common.entities.analytics.screen

import android.os.Parcel
import android.os.Parcelable

/*
 * The Parcelable.Creator of each AnalyticsScreen, reading back what its writeToParcel wrote: the one int of a
 * stateless screen, the nested screen of a "from" screen, the flags or strings of the others.
 */

class AccountCreator : Parcelable.Creator<AnalyticsScreen.Account> {
    /**
     * Any int other than 1, such as 0 or 2, restores the flag as false; only 1 gives true.
     */
    override fun createFromParcel(parcel: Parcel) =
        AnalyticsScreen.Account(parcel.readInt() == 1)

    /**
     * Returns size slots, all null; the framework fills them when it reads a typed array.
     */
    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.Account>(size)
}

/**
 * The int is read only to move past it; its value never changes the result.
 */
class AccountRewardsCardCreator : Parcelable.Creator<AnalyticsScreen.AccountRewardsCard> {
    /**
     * also returns its receiver, so the readInt result is dropped and the object itself is the
     * return value.
     */
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.AccountRewardsCard.also { parcel.readInt() }

    /**
     * The array's length equals size and every slot is null; no screen is created here.
     */
    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.AccountRewardsCard>(size)
}

/**
 * Returns the one AddressBook object, so identity checks still match after a restore.
 */
class AddressBookCreator : Parcelable.Creator<AnalyticsScreen.AddressBook> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.AddressBook.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.AddressBook>(size)
}

/**
 * The nested screen is read with the loader that loaded AnalyticsScreen, so its concrete class can
 * be resolved; a null that was written comes back as null and is passed on as is.
 */
class AuthTutorialCreator : Parcelable.Creator<AnalyticsScreen.AuthTutorial> {
    override fun createFromParcel(parcel: Parcel) =
        AnalyticsScreen.AuthTutorial(parcel.readParcelable(AnalyticsScreen::class.java.classLoader))

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.AuthTutorial>(size)
}

/**
 * Works like AuthTutorialCreator: one nested screen, which may be null, read through
 * AnalyticsScreen's class loader.
 */
class AuthWelcomeCreator : Parcelable.Creator<AnalyticsScreen.AuthWelcome> {
    override fun createFromParcel(parcel: Parcel) =
        AnalyticsScreen.AuthWelcome(parcel.readParcelable(AnalyticsScreen::class.java.classLoader))

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.AuthWelcome>(size)
}

/**
 * Brand is restored as its single instance; the int read keeps the later fields of an enclosing
 * parcel aligned.
 */
class BrandCreator : Parcelable.Creator<AnalyticsScreen.Brand> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.Brand.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.Brand>(size)
}

/**
 * Consumes one int, whatever its value, and returns the BrandSecondary object.
 */
class BrandSecondaryCreator : Parcelable.Creator<AnalyticsScreen.BrandSecondary> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.BrandSecondary.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.BrandSecondary>(size)
}

/**
 * Without the int read, the cursor would stay on that int, so the next value read from this Parcel
 * would be misplaced.
 */
class CartCreator : Parcelable.Creator<AnalyticsScreen.Cart> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.Cart.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.Cart>(size)
}

/**
 * Returns CartSignIn; the parcel affects nothing beyond the one int this creator consumes.
 */
class CartSignInCreator : Parcelable.Creator<AnalyticsScreen.CartSignIn> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.CartSignIn.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.CartSignIn>(size)
}

/**
 * Same singleton pattern: one int is consumed and CheckoutClickAndCollect is returned.
 */
class CheckoutClickAndCollectCreator : Parcelable.Creator<AnalyticsScreen.CheckoutClickAndCollect> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.CheckoutClickAndCollect.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.CheckoutClickAndCollect>(size)
}

/**
 * Yields CheckoutDelivery itself; the int it reads carries no data here.
 */
class CheckoutDeliveryCreator : Parcelable.Creator<AnalyticsScreen.CheckoutDelivery> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.CheckoutDelivery.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.CheckoutDelivery>(size)
}

/**
 * The int is discarded; only the identity of CheckoutPayment comes back.
 */
class CheckoutPaymentCreator : Parcelable.Creator<AnalyticsScreen.CheckoutPayment> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.CheckoutPayment.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.CheckoutPayment>(size)
}

/**
 * Reads one int and returns ContactInfo, the same object on each call.
 */
class ContactInfoCreator : Parcelable.Creator<AnalyticsScreen.ContactInfo> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.ContactInfo.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.ContactInfo>(size)
}

/**
 * Returns CountrySelector after moving the read position past one int.
 */
class CountrySelectorCreator : Parcelable.Creator<AnalyticsScreen.CountrySelector> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.CountrySelector.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.CountrySelector>(size)
}

/**
 * One int goes in and the CredentialsChange singleton comes out.
 */
class CredentialsChangeCreator : Parcelable.Creator<AnalyticsScreen.CredentialsChange> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.CredentialsChange.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.CredentialsChange>(size)
}

/**
 * Restores DeleteAccount by identity; the value of the consumed int is ignored.
 */
class DeleteAccountCreator : Parcelable.Creator<AnalyticsScreen.DeleteAccount> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.DeleteAccount.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.DeleteAccount>(size)
}

/**
 * EGiftCards comes back as its shared instance after one int is consumed.
 */
class EGiftCardsCreator : Parcelable.Creator<AnalyticsScreen.EGiftCards> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.EGiftCards.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.EGiftCards>(size)
}

/**
 * Returns EngravePDP; the one int read here must match the one int its writer put in.
 */
class EngravePDPCreator : Parcelable.Creator<AnalyticsScreen.EngravePDP> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.EngravePDP.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.EngravePDP>(size)
}

/**
 * EngraveWrapCart is restored as the same object, with one int skipped.
 */
class EngraveWrapCartCreator : Parcelable.Creator<AnalyticsScreen.EngraveWrapCart> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.EngraveWrapCart.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.EngraveWrapCart>(size)
}

/**
 * Returns FavouriteBrandProducts after reading and dropping one int.
 */
class FavouriteBrandProductsCreator : Parcelable.Creator<AnalyticsScreen.FavouriteBrandProducts> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.FavouriteBrandProducts.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.FavouriteBrandProducts>(size)
}

/**
 * Same shape as the other singleton creators: FavouriteBrandSelection plus one consumed int.
 */
class FavouriteBrandSelectionCreator : Parcelable.Creator<AnalyticsScreen.FavouriteBrandSelection> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.FavouriteBrandSelection.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.FavouriteBrandSelection>(size)
}

/**
 * Returns the Filter object; apart from the consumed int, nothing from the parcel shapes it.
 */
class FilterCreator : Parcelable.Creator<AnalyticsScreen.Filter> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.Filter.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.Filter>(size)
}

/**
 * Consumes one int and returns FragranceFinderCreatingScentProfile unchanged.
 */
class FragranceFinderCreatingScentProfileCreator : Parcelable.Creator<AnalyticsScreen.FragranceFinderCreatingScentProfile> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.FragranceFinderCreatingScentProfile.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.FragranceFinderCreatingScentProfile>(size)
}

/**
 * The FragranceFinderFamiliesPage singleton is returned, with one int read to keep positions in
 * step.
 */
class FragranceFinderFamiliesPageCreator : Parcelable.Creator<AnalyticsScreen.FragranceFinderFamiliesPage> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.FragranceFinderFamiliesPage.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.FragranceFinderFamiliesPage>(size)
}

/**
 * Returns the FragranceFinderFragranceDescription object after one discarded int.
 */
class FragranceFinderFragranceDescriptionCreator : Parcelable.Creator<AnalyticsScreen.FragranceFinderFragranceDescription> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.FragranceFinderFragranceDescription.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.FragranceFinderFragranceDescription>(size)
}

/**
 * One int is consumed before FragranceFinderFragranceProfile is returned.
 */
class FragranceFinderFragranceProfileCreator : Parcelable.Creator<AnalyticsScreen.FragranceFinderFragranceProfile> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.FragranceFinderFragranceProfile.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.FragranceFinderFragranceProfile>(size)
}

/**
 * Restores FragranceFinderGroupsPage by identity and moves past one int.
 */
class FragranceFinderGroupsPageCreator : Parcelable.Creator<AnalyticsScreen.FragranceFinderGroupsPage> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.FragranceFinderGroupsPage.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.FragranceFinderGroupsPage>(size)
}

/**
 * FragranceFinderHome comes back as its single instance; the int read is unused.
 */
class FragranceFinderHomeCreator : Parcelable.Creator<AnalyticsScreen.FragranceFinderHome> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.FragranceFinderHome.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.FragranceFinderHome>(size)
}

/**
 * Carries one nested screen, which may be null; readParcelable reads the class the writer stored
 * and runs that class's own creator.
 */
class FragranceFinderNotesCreator : Parcelable.Creator<AnalyticsScreen.FragranceFinderNotes> {
    override fun createFromParcel(parcel: Parcel) =
        AnalyticsScreen.FragranceFinderNotes(parcel.readParcelable(AnalyticsScreen::class.java.classLoader))

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.FragranceFinderNotes>(size)
}

/**
 * Returns FragranceFinderNotesPage after skipping one int.
 */
class FragranceFinderNotesPageCreator : Parcelable.Creator<AnalyticsScreen.FragranceFinderNotesPage> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.FragranceFinderNotesPage.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.FragranceFinderNotesPage>(size)
}

/**
 * FragranceFinderProfileSaved is returned as is, with one int consumed.
 */
class FragranceFinderProfileSavedCreator : Parcelable.Creator<AnalyticsScreen.FragranceFinderProfileSaved> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.FragranceFinderProfileSaved.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.FragranceFinderProfileSaved>(size)
}

/**
 * Nested-screen creator: the written parent screen, or null, is rebuilt and wrapped in
 * FragranceFinderScents.
 */
class FragranceFinderScentsCreator : Parcelable.Creator<AnalyticsScreen.FragranceFinderScents> {
    override fun createFromParcel(parcel: Parcel) =
        AnalyticsScreen.FragranceFinderScents(parcel.readParcelable(AnalyticsScreen::class.java.classLoader))

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.FragranceFinderScents>(size)
}

/**
 * Wraps the nested screen read from the parcel; a null there stays null in FragranceFinderSearch.
 */
class FragranceFinderSearchCreator : Parcelable.Creator<AnalyticsScreen.FragranceFinderSearch> {
    override fun createFromParcel(parcel: Parcel) =
        AnalyticsScreen.FragranceFinderSearch(parcel.readParcelable(AnalyticsScreen::class.java.classLoader))

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.FragranceFinderSearch>(size)
}

/**
 * Works like FragranceFinderSearchCreator, producing FragranceFinderSearchResult around the nested
 * screen it reads back.
 */
class FragranceFinderSearchResultCreator : Parcelable.Creator<AnalyticsScreen.FragranceFinderSearchResult> {
    override fun createFromParcel(parcel: Parcel) =
        AnalyticsScreen.FragranceFinderSearchResult(parcel.readParcelable(AnalyticsScreen::class.java.classLoader))

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.FragranceFinderSearchResult>(size)
}

/**
 * Consumes one int and returns FragranceFinderSuggestions.
 */
class FragranceFinderSuggestionsCreator : Parcelable.Creator<AnalyticsScreen.FragranceFinderSuggestions> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.FragranceFinderSuggestions.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.FragranceFinderSuggestions>(size)
}

/**
 * FragranceFinderWheel: the same object each time, with one int skipped.
 */
class FragranceFinderWheelCreator : Parcelable.Creator<AnalyticsScreen.FragranceFinderWheel> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.FragranceFinderWheel.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.FragranceFinderWheel>(size)
}

/**
 * Returns Home after one int read; callers get the shared object, not a copy.
 */
class HomeCreator : Parcelable.Creator<AnalyticsScreen.Home> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.Home.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.Home>(size)
}

/**
 * MiniPDP is restored by identity; the consumed int's value is not checked.
 */
class MiniPDPCreator : Parcelable.Creator<AnalyticsScreen.MiniPDP> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.MiniPDP.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.MiniPDP>(size)
}

/**
 * Reads past one int and returns OrderConfirmation.
 */
class OrderConfirmationCreator : Parcelable.Creator<AnalyticsScreen.OrderConfirmation> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.OrderConfirmation.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.OrderConfirmation>(size)
}

/**
 * OrderHistory singleton; one int is consumed to match its writer.
 */
class OrderHistoryCreator : Parcelable.Creator<AnalyticsScreen.OrderHistory> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.OrderHistory.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.OrderHistory>(size)
}

/**
 * Returns PrivacyPolicy, the same instance on each call, after one int.
 */
class PrivacyPolicyCreator : Parcelable.Creator<AnalyticsScreen.PrivacyPolicy> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.PrivacyPolicy.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.PrivacyPolicy>(size)
}

/**
 * Reads three strings in order into the three constructor arguments, and each may be null. For
 * example, the written values "a", null, "c" come back as ProductDetails("a", null, "c"); if the
 * writer reordered its strings, these fields would swap without any error.
 */
class ProductDetailsCreator : Parcelable.Creator<AnalyticsScreen.ProductDetails> {
    override fun createFromParcel(parcel: Parcel) =
        AnalyticsScreen.ProductDetails(parcel.readString(), parcel.readString(), parcel.readString())

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.ProductDetails>(size)
}

/**
 * ProductReviews is returned unchanged; one int is consumed.
 */
class ProductReviewsCreator : Parcelable.Creator<AnalyticsScreen.ProductReviews> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.ProductReviews.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.ProductReviews>(size)
}

/**
 * Consumes one int and returns ProductsBestsellers.
 */
class ProductsBestsellersCreator : Parcelable.Creator<AnalyticsScreen.ProductsBestsellers> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.ProductsBestsellers.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.ProductsBestsellers>(size)
}

/**
 * ProductsBrands comes back as its single instance after one int.
 */
class ProductsBrandsCreator : Parcelable.Creator<AnalyticsScreen.ProductsBrands> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.ProductsBrands.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.ProductsBrands>(size)
}

/**
 * Restores ProductsCategories by identity, skipping one int.
 */
class ProductsCategoriesCreator : Parcelable.Creator<AnalyticsScreen.ProductsCategories> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.ProductsCategories.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.ProductsCategories>(size)
}

/**
 * One int is read and dropped, and ProductsCategoryThirdLevel is returned.
 */
class ProductsCategoryThirdLevelCreator : Parcelable.Creator<AnalyticsScreen.ProductsCategoryThirdLevel> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.ProductsCategoryThirdLevel.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.ProductsCategoryThirdLevel>(size)
}

/**
 * Returns ProductsCategoryTopLevel after moving past one int.
 */
class ProductsCategoryTopLevelCreator : Parcelable.Creator<AnalyticsScreen.ProductsCategoryTopLevel> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.ProductsCategoryTopLevel.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.ProductsCategoryTopLevel>(size)
}

/**
 * ProductsList: the shared object, with one int consumed.
 */
class ProductsListCreator : Parcelable.Creator<AnalyticsScreen.ProductsList> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.ProductsList.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.ProductsList>(size)
}

/**
 * Returns ProductsPrimaryBrand once one int is read.
 */
class ProductsPrimaryBrandCreator : Parcelable.Creator<AnalyticsScreen.ProductsPrimaryBrand> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.ProductsPrimaryBrand.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.ProductsPrimaryBrand>(size)
}

/**
 * Returns ProductsSearch; the int read only keeps the parcel position in step.
 */
class ProductsSearchCreator : Parcelable.Creator<AnalyticsScreen.ProductsSearch> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.ProductsSearch.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.ProductsSearch>(size)
}

/**
 * Holds two flags, each decoded the same way as Account's single flag.
 */
class RewardsCreator : Parcelable.Creator<AnalyticsScreen.Rewards> {
    /**
     * The ints are read in the writer's order into the first and second arguments. For example,
     * ints 1 then 0 give Rewards(true, false), and 0 then 5 give Rewards(false, false).
     */
    override fun createFromParcel(parcel: Parcel) =
        AnalyticsScreen.Rewards(parcel.readInt() == 1, parcel.readInt() == 1)

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.Rewards>(size)
}

/**
 * Consumes one int and returns ScentProfileDescription.
 */
class ScentProfileDescriptionCreator : Parcelable.Creator<AnalyticsScreen.ScentProfileDescription> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.ScentProfileDescription.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.ScentProfileDescription>(size)
}

/**
 * ScentProfileError is restored as its single instance; the int is ignored.
 */
class ScentProfileErrorCreator : Parcelable.Creator<AnalyticsScreen.ScentProfileError> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.ScentProfileError.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.ScentProfileError>(size)
}

/**
 * Returns ScentProfileSuggestions after reading one int.
 */
class ScentProfileSuggestionsCreator : Parcelable.Creator<AnalyticsScreen.ScentProfileSuggestions> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.ScentProfileSuggestions.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.ScentProfileSuggestions>(size)
}

/**
 * Search is returned by identity after one int is read.
 */
class SearchCreator : Parcelable.Creator<AnalyticsScreen.Search> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.Search.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.Search>(size)
}

/**
 * The nested screen is read with AnalyticsScreen's loader; a written null yields SignIn(null).
 */
class SignInCreator : Parcelable.Creator<AnalyticsScreen.SignIn> {
    override fun createFromParcel(parcel: Parcel) =
        AnalyticsScreen.SignIn(parcel.readParcelable(AnalyticsScreen::class.java.classLoader))

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.SignIn>(size)
}

/**
 * Works like SignInCreator, wrapping the nested screen, possibly null, in SignUp.
 */
class SignUpCreator : Parcelable.Creator<AnalyticsScreen.SignUp> {
    override fun createFromParcel(parcel: Parcel) =
        AnalyticsScreen.SignUp(parcel.readParcelable(AnalyticsScreen::class.java.classLoader))

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.SignUp>(size)
}

/**
 * Consumes one int and returns the Sort object.
 */
class SortCreator : Parcelable.Creator<AnalyticsScreen.Sort> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.Sort.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.Sort>(size)
}

/**
 * Splash: one int is skipped and the singleton is returned.
 */
class SplashCreator : Parcelable.Creator<AnalyticsScreen.Splash> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.Splash.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.Splash>(size)
}

/**
 * Returns SplashRewardsCard after one discarded int.
 */
class SplashRewardsCardCreator : Parcelable.Creator<AnalyticsScreen.SplashRewardsCard> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.SplashRewardsCard.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.SplashRewardsCard>(size)
}

/**
 * StorePlusFavorites comes back as the same object after one int is read.
 */
class StorePlusFavoritesCreator : Parcelable.Creator<AnalyticsScreen.StorePlusFavorites> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.StorePlusFavorites.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.StorePlusFavorites>(size)
}

/**
 * Skips one int and returns StorePlusFragranceFinder.
 */
class StorePlusFragranceFinderCreator : Parcelable.Creator<AnalyticsScreen.StorePlusFragranceFinder> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.StorePlusFragranceFinder.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.StorePlusFragranceFinder>(size)
}

/**
 * Returns StorePlusHome; the consumed int carries nothing used here.
 */
class StorePlusHomeCreator : Parcelable.Creator<AnalyticsScreen.StorePlusHome> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.StorePlusHome.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.StorePlusHome>(size)
}

/**
 * Returns the StorePlusHomeWithScanner singleton after one int is read.
 */
class StorePlusHomeWithScannerCreator : Parcelable.Creator<AnalyticsScreen.StorePlusHomeWithScanner> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.StorePlusHomeWithScanner.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.StorePlusHomeWithScanner>(size)
}

/**
 * Consumes one int and returns StorePlusNewProducts.
 */
class StorePlusNewProductsCreator : Parcelable.Creator<AnalyticsScreen.StorePlusNewProducts> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.StorePlusNewProducts.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.StorePlusNewProducts>(size)
}

/**
 * StorePlusPIP is restored by identity, with one int skipped.
 */
class StorePlusPIPCreator : Parcelable.Creator<AnalyticsScreen.StorePlusPIP> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.StorePlusPIP.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.StorePlusPIP>(size)
}

/**
 * Returns StorePlusScanner after reading past one int.
 */
class StorePlusScannerCreator : Parcelable.Creator<AnalyticsScreen.StorePlusScanner> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.StorePlusScanner.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.StorePlusScanner>(size)
}

/**
 * One int is read and StorePlusSocialWallFeed is returned unchanged.
 */
class StorePlusSocialWallFeedCreator : Parcelable.Creator<AnalyticsScreen.StorePlusSocialWallFeed> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.StorePlusSocialWallFeed.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.StorePlusSocialWallFeed>(size)
}

/**
 * StoreSearch singleton; one int is consumed.
 */
class StoreSearchCreator : Parcelable.Creator<AnalyticsScreen.StoreSearch> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.StoreSearch.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.StoreSearch>(size)
}

/**
 * Returns Support after one discarded int.
 */
class SupportCreator : Parcelable.Creator<AnalyticsScreen.Support> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.Support.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.Support>(size)
}

/**
 * ThirdPartySDK comes back as its single instance after one int.
 */
class ThirdPartySDKCreator : Parcelable.Creator<AnalyticsScreen.ThirdPartySDK> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.ThirdPartySDK.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.ThirdPartySDK>(size)
}

/**
 * Unlike the other nested creators, this one does not pass a null nested screen on: the !! throws
 * NullPointerException, so the writer must always have written a non-null screen here.
 */
class VipRewardsCreator : Parcelable.Creator<AnalyticsScreen.VipRewards> {
    override fun createFromParcel(parcel: Parcel) =
        AnalyticsScreen.VipRewards(parcel.readParcelable<AnalyticsScreen>(AnalyticsScreen::class.java.classLoader)!!)

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.VipRewards>(size)
}

/**
 * Follows the same non-null rule as VipRewardsCreator: a null nested screen makes createFromParcel
 * throw NullPointerException.
 */
class VipRewardsDetailCreator : Parcelable.Creator<AnalyticsScreen.VipRewardsDetail> {
    override fun createFromParcel(parcel: Parcel) =
        AnalyticsScreen.VipRewardsDetail(parcel.readParcelable<AnalyticsScreen>(AnalyticsScreen::class.java.classLoader)!!)

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.VipRewardsDetail>(size)
}

/**
 * Requires a non-null nested screen, like the other VipRewards creators; a null ends in
 * NullPointerException.
 */
class VipRewardsTutorialCreator : Parcelable.Creator<AnalyticsScreen.VipRewardsTutorial> {
    override fun createFromParcel(parcel: Parcel) =
        AnalyticsScreen.VipRewardsTutorial(parcel.readParcelable<AnalyticsScreen>(AnalyticsScreen::class.java.classLoader)!!)

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.VipRewardsTutorial>(size)
}

/**
 * Returns Wishlist after one int is read, the same object every time.
 */
class WishlistCreator : Parcelable.Creator<AnalyticsScreen.Wishlist> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.Wishlist.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.Wishlist>(size)
}

/**
 * WrapCart: the singleton is returned and one int is skipped.
 */
class WrapCartCreator : Parcelable.Creator<AnalyticsScreen.WrapCart> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.WrapCart.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.WrapCart>(size)
}

/**
 * Consumes one int and returns the WrapPDP object.
 */
class WrapPDPCreator : Parcelable.Creator<AnalyticsScreen.WrapPDP> {
    override fun createFromParcel(parcel: Parcel) = AnalyticsScreen.WrapPDP.also { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<AnalyticsScreen.WrapPDP>(size)
}
