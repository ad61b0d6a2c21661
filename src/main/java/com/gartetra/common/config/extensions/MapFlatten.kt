package com.gartetra.common.config.extensions

/**
 * Expands dotted keys into nested maps inside [dest].
 */
fun <T : Any> Map<out String, T>.nestDottedKeys(dest: HashMap<String, Any>) {
    for ((k, v) in this) {
        val parts = k.split(".")
        var currentMap = dest
        for (segment in parts.dropLast(1)) {
            currentMap = if (currentMap.contains(segment) && currentMap[segment] is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                currentMap[segment] as HashMap<String, Any>
            } else {
                val newMap = hashMapOf<String, Any>()
                currentMap[segment] = newMap
                newMap
            }
        }
        currentMap[parts.last()] = v
    }
}

/**
 * Flattens nested maps into [dest] using dotted keys.
 */
fun Map<String, Any>.flattenKeys(dest: HashMap<String, Any>, prefix: String = "") {
    for ((key, value) in this) {
        val name = if (prefix.isNotEmpty()) "$prefix.$key" else key
        if (value is Map<*, *>) {
            @Suppress("UNCHECKED_CAST")
            val nestedMap: Map<String, Any> = value as Map<String, Any>
            nestedMap.flattenKeys(dest, name)
        } else {
            dest[name] = value
        }
    }
}

// Mapeamos los diccionarios y los aplanamos, despues fusionamos los mapas a traves
// del metodo putAll y extraemos todo a un mutableMap aplilcando la funcion
// nestDottedKeys y lo retornamos.
/**
 * Merge configs in maps.
 */
public fun mergeFlattened(vararg maps: Map<String, Any>): HashMap<String, Any> {
    val flattened = hashMapOf<String, Any>()
    maps.forEach {
        val aux = hashMapOf<String, Any>()
        it.flattenKeys(aux)
        flattened.putAll(aux)
    }
    val result: HashMap<String, Any> = hashMapOf()
    flattened.nestDottedKeys(result)
    return result
}
