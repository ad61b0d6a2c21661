/*
 * Converts the OrderConfirmation navigation destination to and from kotlinx.serialization form as
 * a structure with one field. The descriptor declares a single required string element, "code", at
 * index 0. serialize writes that element, and deserialize reads it back. While decoding, a bit
 * mask records which elements arrived, so a missing code raises an error instead of building an
 * object from null.
 */
package com.pelnevan.customer.ui.navigation.destinations

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object RootDestinationsOrderConfirmationSerializer :
    GeneratedSerializer<RootDestinations.OrderConfirmation> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.pelnevan.customer.ui.navigation.destinations.RootDestinations.OrderConfirmation",
            this,
            1,
        ).apply {
            addElement("code", false)
        }

    override fun serialize(encoder: Encoder, value: RootDestinations.OrderConfirmation) {
        val output =
            encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.code)
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
        )

    override fun deserialize(decoder: Decoder): RootDestinations.OrderConfirmation {
        val dec =
            decoder.beginStructure(descriptor)
        var p1:
                String? = null
        var bitMask0 = 0
        var `index`: Int
        // Sequential decoding means elements come in declared order, so the single element is read
        // directly without looking up its index.
        if (dec.decodeSequentially()) {
            p1 =
                dec.decodeStringElement(descriptor, 0)
            bitMask0 =
                bitMask0 or
                        1
        } else {
            var code2 = false
            // Otherwise elements can arrive in any order until DECODE_DONE, and any index other
            // than 0 is rejected as unknown.
            while (!code2) {
                `index` = dec.decodeElementIndex(descriptor)
                when (`index`) {
                    CompositeDecoder.DECODE_DONE -> {
                        code2 = true
                    }

                    0 -> {
                        p1 =
                            dec.decodeStringElement(descriptor, 0)
                        bitMask0 =
                            bitMask0 or
                                    1
                    }

                    else -> throw UnknownFieldException(`index`)
                }
            }
        }
        dec.endStructure(descriptor)
        // "code" is required
        if (bitMask0 and 1 != 1) {
            throwMissingFieldException(bitMask0, 1, descriptor)
        }
        // The !! cannot fail here because the mask check above guarantees that p1 was assigned.
        return RootDestinations.OrderConfirmation(p1!!)
    }
}
