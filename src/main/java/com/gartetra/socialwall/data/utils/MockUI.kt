/*
 * Supplies fixed category data for the UI without any network call. getMockCategories deserializes
 * a list of UICategory from a JSON file in the app's assets. getMockDeviceCategories builds
 * SocialWallCategory objects in code around one SocialWallProduct that carries four Mention
 * entries. Both are Context extensions that keep no state, so every call reads or builds fresh
 * objects, and the two functions share no data with each other.
 */
package com.gartetra.socialwall.data.utils

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gartetra.socialwall.data.SocialWallDeviceRepository
import com.gartetra.socialwall.data.model.Engagement
import com.gartetra.socialwall.data.model.Media
import com.gartetra.socialwall.data.model.Mention
import com.gartetra.socialwall.data.model.Other
import com.gartetra.socialwall.data.model.ProductTitle
import com.gartetra.socialwall.data.model.SocialWallProduct
import com.gartetra.socialwall.data.model.Source
import com.gartetra.socialwall.data.model.User
import com.gartetra.socialwall.ui.model.UICategory

/**
 * The whole asset is read into one string before parsing, so the file's size directly sets the
 * memory that one call uses.
 */
fun Context.getMockCategories() : List<UICategory> {
    // assets.open throws an IOException when the asset is missing. The use block closes the
    // reader, and the asset stream under it, even when readText throws.
    val categoryJson = assets.open("mock-ui.json")
        .bufferedReader().use { it.readText() }
    // The anonymous TypeToken subclass keeps the full List<UICategory> type at runtime. Without it
    // Gson would build generic map objects instead of UICategory elements.
    val categoryType = object : TypeToken<List<UICategory>>() {}.type
    // A new Gson with default settings is created on each call, so UICategory is filled by its
    // field names or by any serialization annotations it declares. Malformed JSON makes fromJson
    // throw instead of returning a partial list.
    return Gson().fromJson<List<UICategory>>(categoryJson, categoryType)
}

/**
 * Everything here is built in code, with no I/O and no read of the receiver Context. The result
 * always has four categories, and only the first one holds a product.
 */
fun Context.getMockDeviceCategories() : List<SocialWallDeviceRepository.SocialWallCategory> {
    // The arguments are positional, so their order must match the SocialWallProduct and Mention
    // constructors exactly, and reordering any constructor parameter silently shifts these values.
    // The four Mention entries are written in descending order of their last numeric argument,
    // from 282.82 down to 118.80. Nothing in this function sorts them, so any order a consumer
    // shows comes from this listing or from its own sorting.
    val product = SocialWallProduct(
        "leaders 7 wonders",
        ProductTitle("Leaders", "LEA AUSTRALIAN KAKADU PLUM ANT", "7 WONDERS"),
        "https://shop.example/medias/zoom-front-7WondersAustralianKakaduPlumMaske-195x195?context=bWFzdGVyfHByZC1pbWFnZXN8Nzc1MDl8aW1hZ2UvanBlZ3xoNjkvaDE5Lzg5OTMyMzI0NTM2NjIvem9vbS1mcm9udC03V29uZGVyc0F1c3RyYWxpYW5LYWthZHVQbHVtTWFza2VfMTk1eDE5NXw5ZTlmZDUzMmM4MTA5M2UxZmI5YzBkMWY1MmE3NTQ4OTkwMjRiNDNhNDFiNWZiNTQ1MTNhMDIzMzM0MjU2ZTk4",
        "https://shop.example/leaders/7-wonders/lea-australian-kakadu-plum-ant/p/7WondersAustralianKakaduPlumMaske",
        "care",
        "day-care",
        95,
        "99",
        205,
        listOf(
            Mention(
                1,
                "None",
                Source(15,"YouTube","www.youtube.com"),
                "https://media1.feelter.com/images/247254540ee8e9eb2bf05f9f5a09558e.jpg",
                Other(
                    "20",
                    null,
                    "293000",
                    "19697",
                    "266718379",
                    Media(
                        "https://i.ytimg.com/vi/sOYOdLxy12U/hqdefault.jpg",480, 360, 3
                    )
                ),
                "3191682371934613954",
                "https://www.youtube.com/watch?v=sOYOdLxy12U",
                "2021-03-08 15:56:58+00:00",
                88,
                "Come join in as Zee has a go at the new edition of 7 Wonders, and throws in the Leaders expansion for good measure!\n \nSupport the channel by becoming a member!\nCheck out the friendliest conventions on Earth!\nGet a great game table here!",
                "What's APPening - 7 Wonders (2nd Ed.) & Leaders",
                User(
                    "https://media4.feelter.com/avatars/8e657628c286d454059ba822d92ff1c4.jpg",
                    "The Dice Tower",
                    "http://www.youtube.com/channel/UCiwBbXQlljGjKtKhcdMliRA",
                    "",
                    "",
                    ""
                ),
                Engagement(93,0,3442,6,null,null),
                282.82163930305745
            ),
            Mention(
                1,
                "None",
                Source(15,"YouTube","www.youtube.com"),
                "https://media6.feelter.com/images/ec8275b2e2f0d92a3f62c67ab742cde6.jpg",
                Other(
                    "20",
                    null,
                    "1020",
                    "240",
                    "175358",
                    Media(
                        "https://i.ytimg.com/vi/U_WTPmzlfBY/hqdefault.jpg",
                        480, 360, 3)
                ),
                "15827978831806941085",
                "https://www.youtube.com/watch?v=U_WTPmzlfBY",
                "2020-01-30 11:00:55+00:00",
                85,
                "7 wonders leaders short review, introduction and analisys\nCheck out some of my newer videos like this:\n► Craziest 1st pick I’ve ever done:\n► My own custom expansion Modern Wonders:",
                "7 Wonders - Expansion Leaders Analysis old edition",
                User(
                    "https://media8.feelter.com/avatars/f0a4e9287d2f8827cf8d32b5337b1b64.jpg",
                    "Wonderful Plays",
                    "http://www.youtube.com/channel/UCk6_TTVYClNBe3mz6pyl60Q",
                    "",
                    "",
                    ""
                ),
                Engagement(19,0,604,10,null,null),
                260.41616490146674,
            ),
            Mention(
                1,
                "None",
                Source(15,"YouTube","www.youtube.com"),
                "https://media7.feelter.com/images/b2281f618e39d5252690d8d928a688b5.jpg",
                Other(
                    "20",
                    null,
                    "35",
                    "6",
                    "6507",
                    Media(
                        "https://i.ytimg.com/vi/CPTf55txUp8/hqdefault.jpg",
                        480,360,3)
                ),
                "14609934503997583782",
                "https://www.youtube.com/watch?v=CPTf55txUp8",
                "2020-06-07 02:35:24+00:00",
                86,
                "Leaders is one of those expansions that adds strategy to its base game without adding a lot of weight. I'll always play it with experienced players. It's also an excellent project for people still new to print-and-play crafting.",
                "How to play Leaders: the 7 Wonders Duel fan expansion",
                User(
                    "https://media10.feelter.com/avatars/7fdfeca54a7108a4c39b66e8e0e82758.jpg",
                    "A Boardgaming Channel",
                    "http://www.youtube.com/channel/UC4C4E1gFqFuantLlsWO1tuw",
                    "",
                    "",
                    ""
                ),
                Engagement(35,0,2101,7,null,null),
                240.449139289198,
            ),
            Mention(
                1,
                "None",
                Source(15,"YouTube","www.youtube.com"),
                "https://media10.feelter.com/images/804e1ca4dcd0ab5398b450c8607276cb.jpg",
                Other(
                    "1",
                    null,
                    "20",
                    "92",
                    "2727",
                    Media(
                        "https://i.ytimg.com/vi/Q8OKvC9Wvb4/hqdefault.jpg",
                        480,360,3)
                ),
                "7919220509936842669",
                "https://www.youtube.com/watch?v=Q8OKvC9Wvb4",
                "2022-01-19 04:22:47+00:00",
                74,
                "See the components of the 7 Wonders Leaders Expansion",
                "7 Wonders Leaders Expansion Unboxing",
                User(
                    "https://media3.feelter.com/avatars/c2a682135395a63c05d3b2e47fcdb456.jpg",
                    "Jordan Sample",
                    "http://www.youtube.com/channel/UC0000000000000000000000",
                    "",
                    "",
                    ""
                ),
                Engagement(1,0,10,1,null,null),
                118.79882923045645
            )
        ),
        null,
        null,
        null
    )
    // The single product is wrapped in a read-only list that only the first category uses.
    val productList = listOf(product)
    // The list order is fixed, so consumers that walk it see the populated category first and the
    // three empty categories, each backed by emptyList(), after it.
    return listOf(
        SocialWallDeviceRepository.SocialWallCategory(
            "WOMENS PERFUME", productList
        ),
        SocialWallDeviceRepository.SocialWallCategory(
            "MENS FRAGRANCES", emptyList()
        ),
        SocialWallDeviceRepository.SocialWallCategory(
            "WOMENS FACE-BODY", emptyList()
        ),
        SocialWallDeviceRepository.SocialWallCategory(
            "MENS FACE-BODY", emptyList()
        )
    )
}
