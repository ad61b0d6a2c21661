package testsupport

import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** The app's calls reach the stand-in through this JVM's proxy settings, over http and over https. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StandInTest {

    interface Shop {
        @POST("authorizationserver/oauth/token")
        @FormUrlEncoded
        suspend fun token(
            @Field("client_id") clientId: String,
            @Field("client_secret") secret: String,
            @Field("username") username: String,
            @Field("password") password: String,
            @Field("grant_type") grantType: String = "password",
        ): Response<JsonObject>

        @GET("occ/v2/shop/users/{userId}")
        suspend fun user(@Path("userId") userId: String, @retrofit2.http.Header("Authorization") auth: String): Response<JsonObject>

        @GET("occ/v2/shop/search")
        suspend fun search(@Query("query") query: String, @Query("pageSize") pageSize: Int): Response<JsonObject>
    }

    interface Config {
        @GET
        suspend fun getConfig(@Url url: String): Response<JsonObject>
    }

    private fun <T> service(base: String, type: Class<T>): T = Retrofit.Builder().baseUrl(base)
        .client(OkHttpClient.Builder().build())
        .addConverterFactory(GsonConverterFactory.create()).build().create(type)

    @Before
    fun setUp() {
        StandIn.start()
        StandIn.reset()
    }

    @Test
    fun `http calls to shop test hosts reach the commerce API`() = runBlocking {
        val shop = service("http://api.shop.test/", Shop::class.java)
        val token = shop.token("app", "secret", "jane@shop.test", "Secret123!").body()!!
        assertEquals("USER", token.get("token_auth_type").asString)

        val user = shop.user("current", "bearer " + token.get("access_token").asString)
        assertEquals("Jane", user.body()!!.get("firstName").asString)
        assertEquals(401, shop.user("current", "bearer not-a-token").code())

        val found = shop.search("parfum:price-asc:category:womens-fragrance", 10).body()!!
        assertEquals(1, found.getAsJsonObject("pagination").get("totalResults").asInt)
        assertTrue(StandIn.requests.contains("GET api.shop.test/occ/v2/shop/search"))
    }

    @Test
    fun `https calls to a literal host go through CONNECT and TLS`() = runBlocking {
        val config = service("https://www.config-service.example/", Config::class.java)
        val answer = config.getConfig("https://www.config-service.example/mobile/version.json")
        assertEquals(200, answer.code())
        assertTrue(answer.body()!!.getAsJsonObject("config").has("Versions"))
        assertTrue(StandIn.requests.contains("GET www.config-service.example/mobile/version.json"))
    }
}
