/*
 * Declares Retrofit calls for content-management data: filtered component lists, a single
 * component, the engraving configuration and configuration groups. Each method is a suspend call
 * that returns a Response wrapper, so the caller must check for a non-successful Response, because
 * HTTP error codes do not arrive as exceptions.
 */
package com.gartetra.asw.consumer2.network.services

import com.gartetra.asw.consumer2.network.model.Configuration
import com.gartetra.asw.consumer2.network.model.ConfigurationEngraving
import com.gartetra.asw.consumer2.network.model.page.Component
import com.gartetra.asw.consumer2.network.model.page.ComponentList
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CmsService {

    /**
     * A null query value leaves that parameter out; componentIds is always sent, even when empty.
     */
    @GET("cms/components")
    suspend fun getComponents(
        @Query("catalogCode") catalogCode: String?,
        @Query("categoryCode") categoryCode: String?,
        @Query("componentIds") componentIds: String,
        @Query("currentPage") currentPage: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("productCode") productCode: String?,
        @Query("sort") sort: String?,
        @Query("fields") fields: FieldsRequested
    ): Response<ComponentList>

    /**
     * The componentId is placed into the path, and a null catalog, category or product code drops
     * that filter from the query.
     */
    @GET("cms/components/{componentId}")
    suspend fun getComponentById(@Path("componentId") componentId: String,
                                 @Query("catalogCode") catalogCode: String?,
                                 @Query("categoryCode") categoryCode: String?,
                                 @Query("productCode") productCode: String?,
                                 @Query("fields") fields: FieldsRequested
                                 ): Response<Component>

    /**
     * Takes no parameters, and the relative path is resolved against the Retrofit base URL.
     */
    @GET("engravingConfiguration")
    suspend fun getEngravingConfiguration(): Response<ConfigurationEngraving>

    @GET("configurations/group")
    suspend fun getConfigurationGroups(): Response<List<Configuration>>
}
