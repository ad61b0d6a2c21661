/*
 * Gson exclusion strategy that leaves out every field annotated with ExcludeSerialize and never a
 * whole class. ServiceFactory registers it only for serialization, so such fields are never
 * written to request JSON.
 */
package com.gartetra.asw.consumer2.network.network.services

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.gartetra.asw.consumer2.network.model.ExcludeSerialize

class SerializeExclusionStrategy : ExclusionStrategy {

    override fun shouldSkipField(f: FieldAttributes): Boolean {
        return f.getAnnotation(ExcludeSerialize::class.java) != null
    }

    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return false
    }
}
