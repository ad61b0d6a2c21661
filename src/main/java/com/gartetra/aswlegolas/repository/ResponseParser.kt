package com.gartetra.aswlegolas.repository

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.gartetra.asw.consumer2.network.network.CustomRuntimeTypeAdapterFactory
import com.gartetra.aswlegolas.model.LGResponse
import com.gartetra.aswlegolas.model.component.ALGComponent
import com.gartetra.aswlegolas.model.component.LGBannerCarouselComponent
import com.gartetra.aswlegolas.model.component.LGBrandInfoComponent
import com.gartetra.aswlegolas.model.component.LGBrandSubcategoriesComponent
import com.gartetra.aswlegolas.model.component.LGImageTextBannerComponent
import com.gartetra.aswlegolas.model.component.LGProductCarouselComponent
import com.gartetra.aswlegolas.model.component.LGSeoComponent
import com.gartetra.aswlegolas.model.component.LGVideoComponent
import com.gartetra.aswlegolas.utils.getTypeCode

object ResponseParser {

    /**
     * Each ALGComponent subclass Gson may produce must be listed here. Its getTypeCode value is
     * matched against the JSON "typeCode" field.
     */
    private val COMPONENT_CLASSES = listOf(
        LGBrandInfoComponent::class,
        LGBannerCarouselComponent::class,
        LGBrandSubcategoriesComponent::class,
        LGImageTextBannerComponent::class,
        LGProductCarouselComponent::class,
        LGSeoComponent::class,
        LGVideoComponent::class
    )

    // Create a custom RuntimeTypeAdapterFactory for our ALGComponent data type
    private val typeAdapterFactory = CustomRuntimeTypeAdapterFactory.of(ALGComponent::class.java, "typeCode", true)

    /**
     * Initializers run top to bottom, so this block must stay below typeAdapterFactory and above
     * gson. That way every subtype is registered before the builder gets the factory.
     */
    init {
        // for each of our ALGComponent subclasses, register them with the factory
        COMPONENT_CLASSES.map {
            typeAdapterFactory.registerSubtype(it.java, it.getTypeCode())
        }
    }

    // then we register the factory with a GSON builder
    private val gson: Gson =  GsonBuilder()
        .registerTypeAdapterFactory(typeAdapterFactory)
        .create()

    /**
     * Parse failures surface as exceptions, which BrandPageRepository turns into BrandPageResult.Error.
     */
    fun parse(responseBody: String): LGResponse {
        return gson.fromJson(responseBody, LGResponse::class.java)
    }
}
