// Stand-in for Foundation's URL, Data and URLSession (skip.foundation): URL parsing, byte buffers, and a
// real read of file: and http(s): URLs.
package skip.foundation

import skip.lib.NullReturnException
import skip.lib.Tuple2

class URL(string: String) {
    val absoluteString: String = string
    internal val uri: java.net.URI = try {
        if (string.isEmpty()) throw NullReturnException()
        java.net.URI(string)
    } catch (_: java.net.URISyntaxException) { throw NullReturnException() }

    override fun equals(other: Any?): Boolean = other is URL && other.absoluteString == absoluteString
    override fun hashCode(): Int = absoluteString.hashCode()
    override fun toString(): String = absoluteString
}

class Data(val bytes: ByteArray) {
    val count: Int get() = bytes.size
    override fun equals(other: Any?): Boolean = other is Data && other.bytes.contentEquals(bytes)
    override fun hashCode(): Int = bytes.contentHashCode()
}

class URLResponse internal constructor(val url: URL)

class URLSession private constructor() {
    /** Blocks while it reads; callers run it off the UI thread. A failed read throws IOException. */
    fun data(from: URL): Tuple2<Data, URLResponse> {
        // Java's HTTP connection throws IOException for status 400 and up, whereas URLSession
        // returns the body and the status without throwing.
        val bytes = from.uri.toURL().openConnection().getInputStream().use { it.readBytes() }
        return Tuple2(Data(bytes), URLResponse(from))
    }

    companion object {
        val shared = URLSession()
    }
}
