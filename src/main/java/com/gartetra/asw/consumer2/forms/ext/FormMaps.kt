/*
 * Converts form data between nested maps and dotted key paths such as "a.b.c". mergeMaps flattens
 * every input map into one dotted-key map, so each leaf path keeps the value from the last map
 * that has it, and then rebuilds the nesting. putDotted and putNested write one value at a dotted
 * path and create any missing levels on the way. applyDefaultValues uses putDotted to write each
 * hidden field's default value into a DTO map, once under each of the field's dtoFields paths.
 */
package com.gartetra.asw.consumer2.forms.ext

import com.gartetra.asw.consumer2.forms.models.Field
import com.gartetra.asw.consumer2.forms.models.Step
import com.gartetra.asw.consumer2.forms.models.constraint.FieldType

// Expands dotted keys ("a.b.c") into nested maps inside destination
private fun nestDottedKeys(flatMap: Map<String, Any?>, destination: HashMap<String, Any?>) {
    flatMap.forEach { (key, value) ->
        val keyParts = key.split(".")
        var currentNode = destination
        keyParts.dropLast(1).forEach { part ->
            if (!currentNode.containsKey(part) || currentNode[part] !is Map<*, *>) {
                val child = hashMapOf<String, Any?>()
                currentNode[part] = child
                currentNode = child
            } else {
                // The cast holds in mergeMaps because the destination starts empty there, so every
                // nested map in it was created by this function as a HashMap.
                @Suppress("UNCHECKED_CAST")
                currentNode = currentNode[part] as HashMap<String, Any?>
            }
        }
        val actualLeaf = keyParts.last()
        currentNode[actualLeaf] = value
    }
}

// Flattens nested maps into destination using dotted keys
private fun flattenInto(
    nestedMap: Map<String, Any?>,
    destination: HashMap<String, Any?>,
    currentPrefix: String = ""
) {
    nestedMap.forEach { entry ->
        val newKey = if (currentPrefix.isNotEmpty()) {
            "$currentPrefix.${entry.key}"
        } else {
            entry.key
        }
        // Nested maps recurse with a longer prefix, so {"a": {"b": 1}} gives "a.b" -> 1. An empty
        // nested map adds no key at all.
        if (entry.value is Map<*, *>) {
            flattenInto(entry.value as Map<String, Any?>, destination, newKey)
        } else {
            destination[newKey] = entry.value
        }
    }
}

fun List<Field>?.getHiddenFields(): List<Field>? = this?.filter { it.type == FieldType.HIDDEN }

fun Step.getRequiredFields(): List<Field> = this.fields.filter { it.isRequired() }

fun List<Field>?.applyDefaultValues(dtoMap: MutableMap<String, Any?>) {
    val hiddenFields = this?.getHiddenFields()

    hiddenFields?.forEach { field ->
        field.dtoFields?.forEach {

            // The return only skips this dto path; the loop goes on to the field's next path.
            if (field.defaultValue == null) return@forEach

            // Only the exact strings "true" and "false" are stored as Booleans. Every other
            // default, "1" included, is stored as a String.
            if (field.defaultValue == "true" || field.defaultValue == "false") {
                dtoMap.putDotted(it, field.defaultValue.toBoolean())
                return@forEach
            }

            dtoMap.putDotted(it, field.defaultValue)
        }
    }
}

/**
 * The merge works per leaf. Merging {"a": {"x": 1}} with {"a": {"y": 2}} gives {"a": {"x": 1, "y":
 * 2}}, and a later "a.x" value replaces an earlier one.
 */
fun mergeMaps(vararg maps: Map<String, Any?>): Map<String, Any?> {

    val mergedMapFlat = HashMap<String, Any?>()
    maps.forEach { map -> flattenInto(map, mergedMapFlat) }

    val mergedMapNested = HashMap<String, Any?>()
    nestDottedKeys(mergedMapFlat, mergedMapNested)

    return mergedMapNested
}

// Puts value under the path keys[i..], creating intermediate maps where missing
@Suppress("UNCHECKED_CAST")
fun putNested(
    mutableMap: MutableMap<String, Any?>,
    keys: List<String>,
    i: Int = 0,
    value: Any?
) {
    if (i == keys.size - 1) {
        mutableMap[keys[i]] = value
        return
    }
    // A missing or non-map value at this level is replaced by an empty mutable map before the
    // recursion goes down into it. keys must not be empty, and putDotted always passes at least
    // one part.
    if ((mutableMap[keys[i]] as? MutableMap<String, Any?>) == null) mutableMap[keys[i]] = mutableMapOf<String, Any>()

    (mutableMap[keys[i]] as? MutableMap<String, Any?>)?.let { putNested(it, keys, i + 1, value) }
}

fun MutableMap<String, Any?>.putDotted(
    key: String,
    value: Any?
) {
    // The key "a.b.c" becomes the path [a, b, c], so the value ends up at map["a"]["b"]["c"].
    putNested(this, key.split("."), value = value)
}
