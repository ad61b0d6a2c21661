/*
 * One HolderTypes entry: items of objectClass get holderClass, inflated from layoutResource.
 */
package com.gartetra.aswatson.fragrancefinder.ui.holder.common

import kotlin.reflect.KClass

data class TypeHolder(val objectClass: KClass<*>, val holderClass: KClass<*>, val layoutResource: Int)
