package q3

/** Stand-in for the R8 name of kotlinx.serialization.json.JsonElement. */
typealias l_2 = kotlinx.serialization.json.JsonElement
