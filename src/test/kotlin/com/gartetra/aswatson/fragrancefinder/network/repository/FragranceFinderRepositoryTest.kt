package com.gartetra.aswatson.fragrancefinder.network.repository

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.gartetra.asw.consumer2.network.model.beautyProfile.BeautyProfileFF
import com.gartetra.asw.consumer2.network.model.beautyProfile.FFScent
import com.gartetra.asw.consumer2.network.model.beautyProfile.FFScentEnum
import com.gartetra.aswatson.fragrancefinder.network.model.Token
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

/** The repository as the app builds it (FragranceRepository), on the stand-in's finder hosts. */
fun fragranceRepository(baseUrl: String = "http://fragrance.shop.test/") =
    object : FragranceFinderRepository(ApplicationProvider.getApplicationContext(), {
        Options(
            baseUrl = baseUrl, authApiBaseUrl = "http://fragrance-auth.shop.test/",
            clientId = "ff-client", clientSecret = "ff-secret", ocpApimSubscriptionKey = "ff-key",
            lang = "en", environment = null
        )
    }) {}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FragranceFinderRepositoryTest {

    @Before
    fun setUp() {
        StandIn.start()
        StandIn.reset()
    }

    private fun storedToken(): Token? {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val json = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getString("FF_TOKEN_main", null)
        return json?.let { Gson().fromJson(it, Token::class.java) }
    }

    // FF1: the token is fetched, kept in the preferences and, once the finder refuses it, fetched
    // again and kept in its place.
    @Test
    fun tokenIsKeptAndRenewedWhenRefused() = runBlocking {
        val repository = fragranceRepository()

        assertTrue(repository.getFamilies().isSuccess)
        val first = storedToken()
        assertNotNull(first?.accessToken)

        StandIn.advanceClock(2 * 3600)
        assertTrue(repository.getFamilies().isSuccess)
        assertNotEquals(first!!.accessToken, storedToken()!!.accessToken)
        assertEquals(storedToken()!!.accessToken, repository.token!!.accessToken)
    }

    // FF2: a product's fragrance family and its dominant notes with their pictures.
    @Test
    fun merchantFragranceHasFamilyAndNotes() = runBlocking {
        val detail = fragranceRepository().getMerchantFragrance("P100")

        assertTrue(detail.isSuccess)
        assertEquals("Floral", detail.body!!.family)
        assertEquals(listOf("Rose" to "rose.png", "Jasmine" to "jasmine.png"),
            detail.body!!.dominantConsolidatedIngredientsImages.map { it.name to it.image })
        assertEquals("P100", detail.body!!.merchantFragranceDetails.gid)
        assertEquals("P100-small.png", detail.body!!.images.smallImage)
    }

    // FF5: the fragrances most like a product's, most alike first.
    @Test
    fun recommendationsAreTheMostAlikeFirst() = runBlocking {
        val similar = fragranceRepository().getMerchantFragranceRecommendations("P100").body!!

        assertEquals(listOf("P600", "P900", "P910"), similar.map { it.merchantFragranceDetails.gid })
        assertEquals(60, similar.first().matchPercentage)
    }

    // FF3: the family is found by its exact name, then its fragrances are listed.
    @Test
    fun familyFragrancesByFamilyName() = runBlocking {
        val repository = fragranceRepository()
        val id = repository.getFamilies().body!!.find { it.name == "Soft Floral" }!!.id

        assertEquals(listOf("P600"), repository.getFragrancesFamily(id).body!!.map { it.merchantFragranceDetails.gid })
    }

    // FF4: the note is found by its exact name among the search results, then the fragrances
    // that contain it are listed.
    @Test
    fun noteFragrancesByNoteName() = runBlocking {
        val repository = fragranceRepository()
        val notes = repository.getNotesSearch("Rose").body!!
        assertEquals(listOf("Rose", "Rosewood"), notes.map { it.name })

        val fragrances = repository.getFragrancesNote(notes.find { it.name == "Rose" }!!.id).body!!
        assertEquals(listOf("P100", "P600"), fragrances.map { it.merchantFragranceDetails.gid })
    }

    // FF6: discovery of chosen families and family groups gives recommendations by gender and
    // the profile of the leading family.
    @Test
    fun discoveryOfChosenFamiliesAndGroups() = runBlocking {
        val discovery = fragranceRepository().discover(listOf("40"), listOf("2"), 1, "").body!!

        assertTrue(discovery.recommendations.feminine.isEmpty())
        assertEquals(listOf("P900", "P910"), discovery.recommendations.unisex.map { it.merchantFragranceDetails.gid })
        assertEquals(listOf("Citrus", "Soft Amber"), discovery.profile.family.map { it.name })
        assertEquals("Zesty and sparkling.", discovery.profile.familyProfile.description)
    }

    // FF7: the scent profile of the wishlist (each family's and dominant note's share of it), and
    // the discovery for the scents chosen in the beauty profile.
    @Test
    fun scentProfileOfTheWishlist() = runBlocking {
        val repository = fragranceRepository()
        repository.updateWishlistSkus("P100", "P600", "P200", "P910")
        val profile = repository.getProfile().body!!

        assertEquals("Floral", profile.familyGroup.first().name)
        assertEquals(25f, profile.family.first { it.name == "Woods" }.percentage)
        assertEquals("Vanilla" to 50f, profile.dominantConsolidatedIngredients.first().let { it.name to it.percentage })

        val beautyProfile = BeautyProfileFF(null, null, null, listOf(FFScent(true, FFScentEnum.woody), FFScent(false, FFScentEnum.floral)))
        val discovery = repository.getDiscovery(beautyProfile)!!
        assertEquals(listOf("P200"), discovery.recommendations.masculine.map { it.merchantFragranceDetails.gid })
        assertTrue(discovery.recommendations.feminine.isEmpty())
    }

    // FF8: a new wishlist replaces the SKUs the profile is made of.
    @Test
    fun wishlistUpdatesReplaceTheProfileSkus() = runBlocking {
        val repository = fragranceRepository()
        repository.updateWishlistSkus("P100")
        assertEquals(listOf("Floral"), repository.getProfile().body!!.family.map { it.name })

        repository.updateWishlistSkus("P200")
        assertEquals(listOf("Woods"), repository.getProfile().body!!.family.map { it.name })
        repository.updateWishlistSkus()
        assertTrue(repository.getProfile().body!!.family.isEmpty())
    }

    // Failures are results, not exceptions: a refused request carries the error body, an
    // unreachable finder the exception.
    @Test
    fun failuresComeBackAsUnsuccessfulResults() = runBlocking {
        val unknown = fragranceRepository().getMerchantFragrance("P999")
        assertFalse(unknown.isSuccess)
        assertNull(unknown.body)
        assertTrue(unknown.error!!.string().contains("No merchant fragrance P999"))

        // The stand-in refuses to tunnel to hosts it does not serve.
        val unreachable = fragranceRepository("https://fragrance.example.org/").getFamilies()
        assertFalse(unreachable.isSuccess)
        assertNotNull(unreachable.exception)
    }
}
