package com.gartetra.aswatson.fragrancefinder.network.service

import com.gartetra.aswatson.fragrancefinder.network.model.Family
import com.gartetra.aswatson.fragrancefinder.network.model.Fragrance
import com.gartetra.aswatson.fragrancefinder.network.model.FragranceDetail
import com.gartetra.aswatson.fragrancefinder.network.model.Note
import com.gartetra.aswatson.fragrancefinder.network.model.Profile
import com.gartetra.aswatson.fragrancefinder.network.model.ResponseFragranceDiscovery
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every call returns Response, so non-2xx codes do not throw; callers check isSuccessful
 * themselves.
 */
interface FragranceService {

    /** Recomendaciones tomando el GTIN del merchant como identificador. */
    @GET("api/MerchantFragrance/{gtin}/Recommendations")
    suspend fun getRecommendations(@Path("gtin") gtin: String): Response<List<FragranceDetail>>

    /** Listado de familias. */
    @GET("api/Families")
    suspend fun getFamilies(): Response<List<Family>>

    /** Fragancias que pertenecen a una familia; mismo modelo que `Recommendations`. */
    @GET("api/Family/{familyId}/Fragrances")
    suspend fun getFamilyFragrances(@Path("familyId") familyId: String): Response<List<FragranceDetail>>

    /**
     * Fragancias que contienen un ingrediente consolidado (nota) concreto,
     * filtradas por [gender].
     */
    @GET("api/ConsolidatedIngredient/{noteId}/Fragrances")
    suspend fun getNoteFragrances(
        @Path("noteId") noteId: Long,
        @Query("gender") gender: String?,
    ): Response<List<FragranceDetail>>

    /**
     * Detalle de una fragancia por GTIN del merchant.
     * Devuelve un objeto único, no lista.
     */
    @GET("api/MerchantFragrance/{gtin}/Details")
    suspend fun getFragranceDetail(@Path("gtin") gtin: String): Response<FragranceDetail>

    /**
     * Free-text search of consolidated ingredients (notes) by q; the only call here that sends
     * lang.
     */
    @GET("api/ConsolidatedIngredients")
    suspend fun searchNotes(
        @Query("q") searchQuery: String,
        @Query("lang") lang: String?,
    ): Response<List<Note>>

    /**
     * Free-text search of fragrances by name or brand.
     */
    @GET("api/Fragrances")
    suspend fun searchFragrances(
        @Query("q") searchQuery: String,
        @Query("lang") lang: String?,
    ): Response<List<Fragrance>>

    /**
     * Scent discovery: the profile of the chosen families and family groups, and the fragrances
     * recommended for it. A list travels as one repeated query parameter per id.
     */
    @GET("api/Discovery")
    suspend fun discover(
        @Query("familyIds") familyIds: List<String>,
        @Query("groupIds") groupIds: List<String>,
        @Query("scentProfileId") scentProfileId: Int,
        @Query("mood") mood: String,
        @Query("lang") lang: String?,
    ): Response<ResponseFragranceDiscovery>

    /**
     * The scent profile of a set of merchant fragrances, given by SKU.
     */
    @GET("api/Profile")
    suspend fun getProfile(
        @Query("skus") skus: List<String>,
        @Query("lang") lang: String?,
    ): Response<Profile>
}
