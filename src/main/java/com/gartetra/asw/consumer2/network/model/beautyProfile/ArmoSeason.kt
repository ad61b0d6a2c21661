/*
 * Lists seasons as lowercase constants; the companion holds their API key.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

enum class ArmoSeason {
    autumn,
    winter,
    summer,
    spring;

    companion object {
        const val ARMO_SEASON_API_KEY = "armo_season"
    }
}
