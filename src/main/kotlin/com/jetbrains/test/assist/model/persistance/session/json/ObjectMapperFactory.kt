/*
 * Builds the Jackson ObjectMapper used for session JSON by registering custom serializers and
 * deserializers in one SimpleModule. Durations and file times are stored as millisecond numbers.
 * Journal entries and their data are written with class names under CLASS_FIELD. On reading, that
 * name is loaded through the given class loader and the object is rebuilt by the readValue
 * extension, which maps JSON fields to constructor parameters by name. Failures go to the
 * ErrorHandler and produce null rather than an exception, and MISSING_CLASSES is shared by every
 * mapper built here.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.ObjectCodec
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.type.TypeFactory
import com.jetbrains.test.assist.desktop.model.capturing.screen.IScreenshot
import com.jetbrains.test.assist.model.journaling.PathDescriptor
import com.jetbrains.test.processing.descriptors.TestCaseDescriptor
import com.jetbrains.test.processing.descriptors.TestCaseStepDescriptor
import com.jetbrains.test.processing.journaling.JournalEntry
import com.jetbrains.test.processing.journaling.JournalEntryData
import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import com.jetbrains.tests.specification.dynamic.TestExecutionStatus
import com.jetbrains.util.ErrorHandler
import com.jetbrains.util.LoggingErrorHandler
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.file.attribute.FileTime
import java.time.Duration
import kotlin.io.use
import kotlin.jvm.JvmField
import kotlin.reflect.KClass
import kotlin.reflect.full.IllegalCallableAccessException
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType
import org.apache.log4j.Logger

@Suppress("UNUSED")
object ObjectMapperFactory {
    /**
     * The default error handlers log through this logger, and readValue also uses it directly to
     * warn about constructor parameters that have no name.
     */
    @JvmField
    val LOGGER: Logger = Logger.getLogger(ObjectMapperFactory::class.java)

    /**
     * Holds a single class name for a JournalEntry, but an array of class names for
     * JournalEntryData.
     */
    const val CLASS_FIELD = "@class"
    const val DATA_CLASS_FIELD = "@dataclass"

    /**
     * Errors are reported to [errorHandler]; by default they are logged with [LoggingErrorHandler].
     */
    fun newMapper(
        testStatusProvider: AvailableTestExecutionStatusesProvider,
        errorHandler: ErrorHandler = LoggingErrorHandler(LOGGER),
        classLoader: ClassLoader = Thread.currentThread().contextClassLoader
    ): ObjectMapper {
        // Each custom serializer and deserializer built below is added to this module, which is
        // registered on the mapper as the last step.
        val module = SimpleModule()

        val durationSerializer = object : JsonSerializer<Duration>() {
            override fun serialize(value: Duration, gen: JsonGenerator, serializers: SerializerProvider) {
                // Duration.toMillis truncates sub-millisecond parts, so a duration of 1.5 ms is
                // written as 1 and read back as 1 ms.
                gen.writeNumber(value.toMillis())
            }
        }
        val durationDeserializer = object : JsonDeserializer<Duration>() {
            // Reads the current numeric token as a long, which mirrors the serializer above.
            override fun deserialize(p: JsonParser, ctxt: DeserializationContext): Duration =
                Duration.ofMillis(p.longValue)
        }
        val fileTimeSerializer = object : JsonSerializer<FileTime>() {
            override fun serialize(value: FileTime, gen: JsonGenerator, serializers: SerializerProvider) {
                // A FileTime is written as epoch milliseconds, so finer precision is lost in the
                // same way as for Duration.
                gen.writeNumber(value.toMillis())
            }
        }
        val fileTimeDeserializer = object : JsonDeserializer<FileTime>() {
            override fun deserialize(p: JsonParser, ctxt: DeserializationContext): FileTime =
                FileTime.fromMillis(p.longValue)
        }
        val testCaseDeserializer = object : StdDeserializer<TestCaseDescriptor>(TestCaseDescriptor::class.java) {
            // Delegates to the readValue extension, so the descriptor is built through its
            // constructor; errors go to its default logging handler, not to the errorHandler
            // passed to newMapper.
            override fun deserialize(p: JsonParser, ctxt: DeserializationContext): TestCaseDescriptor? =
                p.readValue(TestCaseDescriptor::class)
        }
        val testCaseStepDeserializer = object : StdDeserializer<TestCaseStepDescriptor>(TestCaseStepDescriptor::class.java) {
            override fun deserialize(p: JsonParser, ctxt: DeserializationContext): TestCaseStepDescriptor? =
                p.readValue(TestCaseStepDescriptor::class)
        }
        val testExecutionStatusDeserializer = TestExecutionStatusDeserializer(
            testStatusProvider,
            errorHandler
        )
        val journalEntrySerializer = object : JsonSerializer<JournalEntry>() {
            override fun serialize(value: JournalEntry, gen: JsonGenerator, serializers: SerializerProvider) {
                // write the concrete class name first, so the entry can be restored by its constructor
                val beanDescription = serializers.config.introspect(serializers.constructType(value.javaClass))
                // Output looks like {"@class":"com.example.SomeEntry","prop":...}, with the class
                // name always first so the deserializer can find it before anything else.
                gen.writeStartObject()
                gen.writeStringField(CLASS_FIELD, value.javaClass.name)
                for (property in beanDescription.findProperties()) {
                    // Only properties that Jackson's introspection reports as serializable are
                    // written; each value goes through the provider, so nested JournalEntryData
                    // uses its own registered serializer.
                    if (property.couldSerialize()) {
                        gen.writeFieldName(property.name)
                        serializers.defaultSerializeValue(property.accessor.getValue(value), gen)
                    }
                }
                gen.writeEndObject()
            }
        }
        // Entry data carries the names of its classes, most specific first, which
        // JournalEntryDataDeserializer reads back from CLASS_FIELD.
        val journalEntryDataSerializer = object : JsonSerializer<JournalEntryData>() {
            override fun serialize(value: JournalEntryData, gen: JsonGenerator, serializers: SerializerProvider) {
                val beanDescription = serializers.config.introspect(serializers.constructType(value.javaClass))
                gen.writeStartObject()
                gen.writeArrayFieldStart(CLASS_FIELD)
                // Classes without a qualified name, such as anonymous or local classes, are
                // dropped by mapNotNull.
                SuperClassIterator(value::class).asSequence().mapNotNull { it.qualifiedName }.forEach(gen::writeString)
                gen.writeEndArray()
                for (property in beanDescription.findProperties()) {
                    if (property.couldSerialize()) {
                        gen.writeFieldName(property.name)
                        serializers.defaultSerializeValue(property.accessor.getValue(value), gen)
                    }
                }
                gen.writeEndObject()
            }
        }
        val journalEntryDeserializer = object : JsonDeserializer<JournalEntry>() {
            override fun deserialize(p: JsonParser, ctxt: DeserializationContext): JournalEntry? {
                // The whole entry is read into a tree first, so CLASS_FIELD can be inspected
                // before the target type is chosen.
                val node = p.codec.readTree<JsonNode>(p)
                val className = node.get(CLASS_FIELD)?.asText()
                if (className == null) {
                    errorHandler.onError(message = "Journal entry has no $CLASS_FIELD property")
                    return null
                }
                val entryClass = try {
                    // Passing false for initialize loads the class without running its static
                    // initializers.
                    Class.forName(className, false, classLoader)
                } catch (e: ClassNotFoundException) {
                    // each missing class is reported only once
                    if (MISSING_CLASSES.add(className)) {
                        // Reports the failure only the first time a given class name goes missing,
                        // because add returns false once the name is already in the set.
                        errorHandler.onError(e)
                    }
                    return null
                }
                // Only subtypes of JournalEntry are constructed; any other loaded class is
                // reported and yields null.
                if (!JournalEntry::class.java.isAssignableFrom(entryClass)) {
                    errorHandler.onError(message = "Class $className is not a subtype of ${JournalEntry::class.java.name}")
                    return null
                }
                // The tree is replayed, CLASS_FIELD included; readValue drops that key because it
                // is not a constructor parameter, and as? turns a null or mistyped result into
                // null.
                return p.codec.treeAsTokens(node).use { it.readValue(entryClass.kotlin, errorHandler) } as? JournalEntry
            }
        }

        // T::class.java ignores nullability, so IScreenshot? and PathDescriptor? register for the
        // same classes as their non-null forms.
        module
            .addSerializerExt<Duration>(durationSerializer)
            .addDeserializerExt<Duration>(durationDeserializer)
            .addSerializerExt<FileTime>(fileTimeSerializer)
            .addDeserializerExt<FileTime>(fileTimeDeserializer)
            .addDeserializerExt<TestCaseDescriptor>(testCaseDeserializer)
            .addDeserializerExt<TestCaseStepDescriptor>(testCaseStepDeserializer)
            .addDeserializerExt<TestExecutionStatus>(testExecutionStatusDeserializer)
            .addSerializerExt<JournalEntry>(journalEntrySerializer)
            .addSerializerExt<JournalEntryData>(journalEntryDataSerializer)
            .addDeserializerExt<JournalEntry>(journalEntryDeserializer)
            .addDeserializerExt<JournalEntryData>(JournalEntryDataDeserializer(errorHandler, classLoader))
            .addDeserializerExt<IScreenshot?>(ScreenshotDeserializer(errorHandler))
            .addDeserializerExt<PathDescriptor?>(PathDescriptorDeserializer(errorHandler))

        // Unknown properties fail only for types that Jackson builds as beans; types read via
        // readValue ignore extra keys because they are filtered by constructor parameter names.
        return ObjectMapper()
            .registerModule(module)
            .enable(DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES)
            .enable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
    }

    /**
     * The reified T decides which class the serializer is registered for, so it must be given
     * explicitly or be inferable at the call site.
     */
    inline fun <reified T> SimpleModule.addSerializerExt(serializer: JsonSerializer<T>): SimpleModule =
        addSerializer(T::class.java, serializer)

    inline fun <reified T> SimpleModule.addDeserializerExt(deserializer: JsonDeserializer<T>): SimpleModule =
        addDeserializer(T::class.java, deserializer)

    inline fun <reified T : Any> ObjectMapper.readValueExt(content: String): T =
        readValue<T>(content, T::class.java)

    @Throws(IOException::class)
    inline fun <reified T : Any> ObjectCodec.readValueExt(jsonNode: JsonNode?): T? =
        jsonNode?.run {
            treeAsTokens(this).use { it.codec.readValue(it, T::class.java) }
        }

    /**
     * Recursively keeps generic arguments, e.g. Map<String, List<Int>> becomes a parametric Map of
     * String and a parametric List of Integer; non-parameterized types go straight to
     * constructType.
     */
    fun java.lang.reflect.Type.toJavaType(factory: TypeFactory): JavaType =
        if (this is ParameterizedType) {
            val clazz = this.rawType as Class<*>
            val parameterTypes = this.actualTypeArguments.map { it.toJavaType(factory) }.toTypedArray()
            factory.constructParametricType(clazz, *parameterTypes)
        } else
            factory.constructType(this)

    inline fun <reified T : Any> JsonParser.readValue(
        errorHandler: ErrorHandler = LoggingErrorHandler(LOGGER)
    ) = readValue(T::class, errorHandler)

    /**
     * Rebuilds an instance by matching JSON object fields to constructor parameter names, reading
     * each value with the parameter's full generic type and then calling the constructor; any
     * failure is reported and gives null.
     */
    fun <T : Any> JsonParser.readValue(
        clazz: KClass<T>,
        errorHandler: ErrorHandler = LoggingErrorHandler(LOGGER)
    ): T? {
        val codec = this.codec
        val jsonObject = try {
            // The current value is read as a tree and is expected to be a JSON object; only I/O
            // errors are routed to errorHandler here.
            codec.readTree<TreeNode>(this) as ObjectNode
        } catch (ioe: IOException) {
            errorHandler.onError(ioe)
            return null
        }

        // Falls back to the constructor only when there is exactly one; a class with several
        // constructors and no primary one is reported and yields null.
        val ctor = (clazz.primaryConstructor ?: clazz.constructors.singleOrNull())
        if (ctor == null) {
            errorHandler.onError(message = "Primary constructor not found in type ${clazz.qualifiedName}")
            return null
        }

        // LinkedHashMap keeps constructor parameter order, which is the order actualParams is
        // filled and then passed to call.
        val formalParams = LinkedHashMap<String, JavaType>()
        val typeFactory = TypeFactory.defaultInstance()
        ctor.parameters.forEach {
            val parameterName = it.name
            if (parameterName != null) {
                formalParams.put(
                    parameterName,
                    it.type.javaType.toJavaType(typeFactory)
                )
            } else {
                LOGGER.warn("${clazz.qualifiedName}: constructor parameter of type ${it.type.javaType.typeName} has no name")
            }

        }

        val rawValues = LinkedHashMap<String, JsonNode>()
        val rawBooleanValues = LinkedHashMap<String, JsonNode>()
        // Every field is copied, and each boolean field is also stored under an is-prefixed key,
        // so "success": true becomes available as "isSuccess" too.
        jsonObject.fields().forEachRemaining { (key, value) ->
            rawValues[key] = value
            if (value.isBoolean) {
                rawBooleanValues["is" + key.take(1).toUpperCase() + key.drop(1)] = value
            }
        }

        // Some serializers render Java Boolean field 'success' without the 'is' prefix,
        // so we use rawBooleanValues bag of key-values to fill in the blanks.
        for (entry in rawBooleanValues)
            // putIfAbsent lets an explicit "isSuccess" field in the JSON win over the one derived
            // from "success".
            rawValues.putIfAbsent(entry.key, entry.value)

        // Keys that are not constructor parameters, such as CLASS_FIELD, are dropped. For example,
        // with parameters [name, isSuccess] and JSON {"@class":..., "name":"a", "success":true},
        // two keys remain for two parameters, so reading goes on; parameters with default values
        // must still be present.
        rawValues.keys.retainAll(formalParams.keys)
        if (rawValues.size < formalParams.size) {
            errorHandler.onError(
                message = "Unable to de-serialize an instance of ${clazz.qualifiedName} (formal parameter count: ${formalParams.size} ${formalParams.keys}; actual parameter count: ${rawValues.size} ${rawValues.keys})"
            )
            return null
        }

        val actualParams = ArrayList<Any>()
        for (entry in formalParams) {
            val parameterName = entry.key
            val parameterType = entry.value
            try {
                // After retainAll and the size check, the keys of rawValues equal those of
                // formalParams, so each lookup here finds a value.
                val rawValue = rawValues[parameterName]
                val parameterClass = parameterType.rawClass
                // The check uses the parameter's raw class, so a parameter of any JournalEntryData
                // subtype takes the JournalEntryData branch below.
                val valueIsJournalEntryData = JournalEntryData::class.java.isAssignableFrom(parameterClass)

                // TODO: further abstract away JournalEntryData
                if (valueIsJournalEntryData && rawValue is ObjectNode && rawValue.get(CLASS_FIELD) == null) {
                    // Add the missing type information, taken from the constructor parameter's class.
                    rawValue.putArray(CLASS_FIELD).add(parameterClass.name)
                }

                // Each parameter value is replayed from its sub-tree through a fresh parser, which
                // use closes afterwards.
                val actualParam = codec.treeAsTokens(rawValue).use { rawValueParser ->
                    val rawValueCodec = rawValueParser.codec

                    if (valueIsJournalEntryData) {
                        // JournalEntryData values are read as the base JournalEntryData type,
                        // so that its registered deserializer handles them.
                        val journalEntryDataType = JournalEntryData::class.java.toJavaType(typeFactory)
                        rawValueCodec.readValue<JournalEntryData>(rawValueParser, journalEntryDataType)
                    } else {
                        // Reading with the full JavaType from toJavaType keeps generic element
                        // types, e.g. a List<Duration> parameter gets its elements read by the
                        // Duration deserializer.
                        rawValueCodec.readValue<Any>(rawValueParser, parameterType)
                    }
                }
                actualParams.add(actualParam)
            } catch (ioe: IOException) {
                errorHandler.onError(ioe)
                return null
            }
        }

        try {
            // Constructor failures are reported and readValue then falls through to null.
            // InvocationTargetException is unwrapped to its cause, the exception thrown by the
            // constructor body.
            return ctor.call(*actualParams.toTypedArray())
        } catch (e: InstantiationException) {
            errorHandler.onError(e, "Failed to instantiate class ${clazz.qualifiedName}")
        } catch (e: IllegalAccessException) {
            errorHandler.onError(e)
        } catch (e: IllegalCallableAccessException) {
            // Kotlin reflection wraps access failures such as a non-public constructor in this
            // exception, so its cause is reported when present.
            errorHandler.onError(e.cause ?: e)
        } catch (e: InvocationTargetException) {
            errorHandler.onError(e.cause ?: e)
        }
        return null
    }

    // Names of classes that could not be loaded and have already been reported
    // TODO: remove when all custom deserializers are in place
    internal val MISSING_CLASSES = hashSetOf<String>()
}
