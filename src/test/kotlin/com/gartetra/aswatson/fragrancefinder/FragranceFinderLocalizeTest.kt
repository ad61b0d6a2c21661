/*
 * Checks that the localizedName and localizedBrand extensions of Fragrance follow the language in
 * the options of the FragranceFinderRepository that was built, and fall back to the plain name for
 * a language with no translation. Changing options.lang on that same instance after the first
 * checks changes the name that comes back, so the result follows the repository's options at call
 * time.
 */
package com.gartetra.aswatson.fragrancefinder

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.gartetra.aswatson.fragrancefinder.ext.localizedBrand
import com.gartetra.aswatson.fragrancefinder.ext.localizedName
import com.gartetra.aswatson.fragrancefinder.network.model.Fragrance
import com.gartetra.aswatson.fragrancefinder.network.model.Images
import com.gartetra.aswatson.fragrancefinder.network.repository.FragranceFinderRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FragranceFinderLocalizeTest {

    // FF11: names follow the language of the repository the app built, and a language the
    // finder has no translation for falls back to the plain name.
    @Test
    fun localizedNamesFollowTheRepositoryLanguage() {
        // The instance is kept only so its language can be changed below; the Options here set
        // lang to "fr".
        val repository = object : FragranceFinderRepository(
            ApplicationProvider.getApplicationContext(),
            {
                Options(
                    baseUrl = "http://ff.shop.test/", authApiBaseUrl = "http://ffauth.shop.test/",
                    clientId = "client", clientSecret = "secret", ocpApimSubscriptionKey = "key",
                    lang = "fr", environment = "fr"
                )
            }
        ) {}
        // The fourth argument maps "fr" to "Rose de mai". The sixth is an empty map, so the brand
        // stays "Maison" in any language.
        val fragrance = Fragrance(
            1, "Rose", "Rose", hashMapOf("fr" to "Rose de mai"), "Maison", hashMapOf(),
            "F", Images(), true
        )

        assertEquals("Rose de mai", fragrance.localizedName())
        assertEquals("Maison", fragrance.localizedBrand())
        // "nl" has no entry in the translation map, so localizedName returns "Rose".
        repository.options.lang = "nl"
        assertEquals("Rose", fragrance.localizedName())
    }
}
