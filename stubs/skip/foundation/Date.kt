// Stand-in for Foundation's Date (skip.foundation): an instant as seconds since 1970, ordered by time.
package skip.foundation

class Date(val timeIntervalSince1970: Double = System.currentTimeMillis() / 1000.0) : Comparable<Date> {
    override fun compareTo(other: Date): Int = timeIntervalSince1970.compareTo(other.timeIntervalSince1970)
    override fun equals(other: Any?): Boolean = other is Date && other.timeIntervalSince1970 == timeIntervalSince1970
    override fun hashCode(): Int = timeIntervalSince1970.hashCode()
    /**
     * Prints an ISO-8601 instant with T and Z, where Swift's Date description uses a space and
     * +0000.
     */
    override fun toString(): String = java.time.Instant.ofEpochMilli((timeIntervalSince1970 * 1000).toLong()).toString()
}

/** Reads the internet date-time form, e.g. "2026-01-02T03:04:05Z" or "...+02:00"; anything else gives null. */
class ISO8601DateFormatter {
    fun date(from: String): Date? = try {
        val t = java.time.OffsetDateTime.parse(from, FORMAT).toInstant()
        Date(t.epochSecond + t.nano / 1e9)
    } catch (_: java.time.format.DateTimeParseException) { null }

    private companion object {
        val FORMAT: java.time.format.DateTimeFormatter = java.time.format.DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ssXXX")
    }
}
