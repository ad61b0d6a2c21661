/*
 * Supplies a Gson type token whose captured type is Any.
 */
package com.gartetra.taggstar.utils

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any>()
