/*
 * Converts values to and from JSON with kotlinx.serialization, picking each serializer from the
 * value's Kotlin class. defineSerializers merges the new serializers into one module and rebuilds
 * the Json around it. Later toJson and fromJson calls therefore see every earlier registration,
 * and unknown keys in the input are skipped.
 */
package com.jetbrains.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.SerializersModuleBuilder
import kotlinx.serialization.modules.overwriteWith
import kotlinx.serialization.serializer
import kotlin.reflect.KClass
import kotlin.reflect.full.starProjectedType

interface JsonSerializationService {
    fun defineSerializers(block: SerializersModuleBuilder.() -> Unit)
    fun <T : Any> toJson(value: T, type: KClass<T>): String
    fun <T : Any> fromJson(json: String, type: KClass<T>): T
}

class KotlinxSerializationService : JsonSerializationService {
    private var module: SerializersModule = EmptySerializersModule()
    private var json = Json { ignoreUnknownKeys = true }

    @Synchronized
    override fun defineSerializers(block: SerializersModuleBuilder.() -> Unit) {
        // overwriteWith lets a serializer from the new block replace one already registered for
        // the same class.
        module = module.overwriteWith(SerializersModule(block))
        json = Json { serializersModule = module; ignoreUnknownKeys = true }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> serializerOf(type: KClass<T>) = json.serializersModule.serializer(type.starProjectedType) as KSerializer<T>

    override fun <T : Any> toJson(value: T, type: KClass<T>): String = json.encodeToString(serializerOf(type), value)

    override fun <T : Any> fromJson(json: String, type: KClass<T>): T = this.json.decodeFromString(serializerOf(type), json)
}
