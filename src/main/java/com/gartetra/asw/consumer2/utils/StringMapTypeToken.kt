/*
 * Captures the HashMap<String, String> type so Gson can deserialize into it.
 */
package com.gartetra.asw.consumer2.utils

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<HashMap<String, String>>()
