package r3

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy

/**
 * Stand-in for the R8 name of the names-map helpers of kotlinx.serialization.json.internal (internal
 * in the library, so not callable): j gives the naming strategy, c puts one name of an element.
 */
@OptIn(ExperimentalSerializationApi::class)
object l_2 {
    /** The naming strategy for the descriptor's element names: the configured one for classes, none otherwise. */
    fun j(descriptor: SerialDescriptor, json: Json): JsonNamingStrategy? =
        if (descriptor.kind == StructureKind.CLASS) json.configuration.namingStrategy else null

    /** Maps name to index, refusing a name that already stands for another element. */
    fun c(map: MutableMap<String, Int>, descriptor: SerialDescriptor, name: String, index: Int) {
        val existing = map[name]
        if (existing != null) {
            val entity = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
            throw SerializationException(
                "The suggested name '$name' for $entity ${descriptor.getElementName(index)} is already one of the names " +
                    "for $entity ${descriptor.getElementName(existing)} in $descriptor"
            )
        }
        map[name] = index
    }
}
