/*
 * Builds one OkHttpClient, one Gson instance and one Retrofit instance for a base URL, then
 * creates a proxy for each requested ServiceType. It returns the proxies in a ServiceRegistry. All
 * returned services share the client's timeouts, interceptors and Gson converter, so per-service
 * differences must be handled in the interceptors or by calling again.
 */
package com.gartetra.asw.consumer2.network.network.services

import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapterFactory
import com.gartetra.asw.consumer2.network.model.GsonNullableTypeAdapterFactory
import com.gartetra.asw.consumer2.network.network.services.ServiceTypes.ServiceType
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceFactory {

    private val TAG = ServiceFactory::class.java.simpleName

    fun createServices (
        baseUrl: String,
        serviceClass: List<ServiceType>,
        configureClient: ((OkHttpClient.Builder) -> Unit)? = null,
        typeAdapterFactories: List<TypeAdapterFactory>? = null,
        customNetworkInterceptors: List<Interceptor>,
        debugHttpLogLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BODY
    ): ServiceRegistry {
        val servicesMap = HashMap<ServiceType, Any>()
        val clientBuilder = OkHttpClient.Builder()

        val loggingInterceptor = HttpLoggingInterceptor().also { it.level = HttpLoggingInterceptor.Level.NONE }

        val cookieManager = CookieManager()

        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)

        clientBuilder.apply {
            // The logging interceptor is added before the caller's network interceptors, so it
            // runs first in the chain.
            networkInterceptors().add(loggingInterceptor)
            networkInterceptors().addAll(customNetworkInterceptors)

            // These defaults are 30 s to connect and 60 s to read or write. They are set before
            // configureClient runs, so the callback can override them.
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
        }

        // Runs after every default has been applied, so the caller's changes win. It receives the
        // builder itself, so anything it adds goes into the shared client.
        configureClient?.invoke(clientBuilder)

        val gsonBuilder = GsonBuilder()
            .registerTypeAdapterFactory(GsonNullableTypeAdapterFactory())
            .addSerializationExclusionStrategy(SerializeExclusionStrategy())
            .addDeserializationExclusionStrategy(DeserializeExclusionStrategy())

        // Gson consults factories registered later first, so these caller factories can override
        // the nullable factory for the types they handle.
        typeAdapterFactories?.forEach { adapter ->
            gsonBuilder.registerTypeAdapterFactory(adapter)
        }

        val gson = gsonBuilder.create()

        val retrofit = Retrofit.Builder()
            .client(
                clientBuilder.build()
            )
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

        // Each ServiceType maps to one proxy. ServiceType compares by class, so a class listed
        // twice ends up as a single map entry. retrofit.create throws for a class that is not an
        // interface, which aborts the whole build.
        for (service in serviceClass) {
            retrofit.create(service.serviceClass)?.let { serviceInstance ->
                servicesMap[service] = serviceInstance
            }
        }

        return ServiceRegistry(servicesMap)
    }
}
