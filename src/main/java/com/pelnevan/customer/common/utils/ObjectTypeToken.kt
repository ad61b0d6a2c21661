/*
 * Gives Gson a TypeToken for Any, for parsing JSON without a specific target class.
 */
package com.pelnevan.customer.common.utils

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any>()
