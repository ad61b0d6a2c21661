/*
 * Lets Gson read and write a polymorphic base type by a label field in the JSON object. Subtypes
 * are registered before the factory is given to Gson. create then builds delegate adapters for the
 * base and for each subtype. The returned adapter picks a delegate by label on read and by exact
 * runtime class on write.
 */
package com.gartetra.asw.consumer2.network.network

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Maps one JSON field (e.g. "typeCode") to the subclass of baseType registered under its value.
 * A value with no registered subclass is read as baseType itself. With maintainType the field
 * stays in the object, so a property of that name is filled as well; otherwise it is removed
 * before the subclass is read and written back first on output.
 */
class CustomRuntimeTypeAdapterFactory<T : Any> private constructor(
    private val baseType: Class<T>,
    private val typeFieldName: String,
    private val maintainType: Boolean
) : TypeAdapterFactory {

    private val labelToSubtype = LinkedHashMap<String, Class<out T>>()
    private val subtypeToLabel = LinkedHashMap<Class<*>, String>()

    /**
     * A label or a class can be registered once; a second registration throws.
     */
    fun registerSubtype(type: Class<out T>, label: String): CustomRuntimeTypeAdapterFactory<T> {
        // Both maps are checked before either is written, so a rejected call throws
        // IllegalArgumentException and leaves the registrations unchanged. Returning this allows
        // chained calls.
        require(!labelToSubtype.containsKey(label) && !subtypeToLabel.containsKey(type)) {
            "types and labels must be unique"
        }
        labelToSubtype[label] = type
        subtypeToLabel[type] = label
        return this
    }

    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // Only the exact base type is handled here. Returning null lets Gson try its other
        // factories, including for the subtypes themselves.
        if (type.rawType != baseType) return null

        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        val baseDelegate = gson.getDelegateAdapter(this, TypeToken.get(baseType))
        // getDelegateAdapter skips this factory, so these are Gson's ordinary adapters and cannot
        // loop back here. They are fixed now, so subtypes registered after this call are not seen
        // by this adapter.
        val labelToDelegate = labelToSubtype.mapValues { gson.getDelegateAdapter(this, TypeToken.get(it.value)) }
        val subtypeToDelegate: Map<Class<*>, TypeAdapter<*>> = labelToSubtype.entries.associate { it.value to labelToDelegate.getValue(it.key) }

        return object : TypeAdapter<R>() {
            override fun read(reader: JsonReader): R? {
                val element = elementAdapter.read(reader)
                if (element == null || element.isJsonNull) return null
                if (!element.isJsonObject) throw JsonParseException("cannot read ${baseType.name} from $element")
                val jsonObject = element.asJsonObject
                // remove runs even when the label matches no subtype, so without maintainType the
                // field is also stripped before the base delegate reads. A non-primitive label
                // yields a null label and falls to the base delegate.
                val labelElement =
                    if (maintainType) jsonObject.get(typeFieldName) else jsonObject.remove(typeFieldName)
                val label = labelElement?.takeIf { it.isJsonPrimitive }?.asString
                val delegate = label?.let { labelToDelegate[it] } ?: baseDelegate
                @Suppress("UNCHECKED_CAST")
                return delegate.fromJsonTree(jsonObject) as R
            }

            override fun write(writer: JsonWriter, value: R?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                val valueClass = value.javaClass
                @Suppress("UNCHECKED_CAST")
                val delegate = (subtypeToDelegate[valueClass] ?: baseDelegate) as TypeAdapter<Any>
                val jsonObject = delegate.toJsonTree(value).asJsonObject
                val label = subtypeToLabel[valueClass]
                if (maintainType || label == null || jsonObject.has(typeFieldName)) {
                    elementAdapter.write(writer, jsonObject)
                    return
                }
                // A new object is built so that the label comes first, followed by the delegate's
                // fields in their order.
                val labelled = JsonObject()
                labelled.addProperty(typeFieldName, label)
                jsonObject.entrySet().forEach { labelled.add(it.key, it.value) }
                elementAdapter.write(writer, labelled)
            }
        }
    }

    companion object {
        fun <T : Any> of(
            baseType: Class<T>,
            typeFieldName: String,
            maintainType: Boolean
        ): CustomRuntimeTypeAdapterFactory<T> = CustomRuntimeTypeAdapterFactory(baseType, typeFieldName, maintainType)
    }
}
