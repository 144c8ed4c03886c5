// Stand-in for skip.lib (Swift's standard library as the app's transpiled code uses it): the Codable protocols,
// declared as the model types call them. No coder ships: nothing in the app encodes or decodes through them.
package skip.lib

import kotlin.reflect.KClass

interface CodingKey : RawRepresentable<String>

interface Encodable {
    fun encode(to: Encoder)
}

interface Codable : Encodable

interface DecodableCompanion<T> {
    fun init(from: Decoder): T
}

interface Decoder {
    fun <K : CodingKey> container(keyedBy: KClass<K>): KeyedDecodingContainer<K>
    fun singleValueContainer(): SingleValueDecodingContainer
}

interface KeyedDecodingContainer<K : CodingKey> {
    fun <T : Any> decode(type: KClass<T>, forKey: K): T
    fun <T : Any> decodeIfPresent(type: KClass<T>, forKey: K): T?
}

interface SingleValueDecodingContainer {
    fun <T : Any> decode(type: KClass<T>): T
}

interface Encoder {
    fun <K : CodingKey> container(keyedBy: KClass<K>): KeyedEncodingContainer<K>
    fun singleValueContainer(): SingleValueEncodingContainer
}

interface KeyedEncodingContainer<K : CodingKey> {
    fun encode(value: Any?, forKey: K)
    fun encodeIfPresent(value: Any?, forKey: K)
}

interface SingleValueEncodingContainer {
    fun encode(value: Any?)
}
