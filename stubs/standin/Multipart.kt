// Part of the stand-in servers (Vault, TestRail), written for this project's tests and local runs: their
// own small streaming multipart/form-data (RFC 7578) parser, for the uploads the project's code makes.
package standin

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

/** Thrown for a body that is not well-formed multipart/form-data. */
class MultipartException(message: String) : IOException(message)

/** Headers of one part, with the Content-Disposition parameters already split out. */
class PartHeaders(val headers: Map<String, String>) {
    private val disposition: Map<String, String> =
        parseHeaderParams(headers["content-disposition"] ?: "")

    /** Form field name ("name" parameter). */
    val name: String? get() = disposition["name"]

    /** File name sent by the client ("filename*" preferred over "filename"); null for plain fields. */
    val fileName: String? get() = disposition["filename*"] ?: disposition["filename"]

    val contentType: String? get() = headers["content-type"]

    val charset: Charset
        get() = parseHeaderParams(contentType ?: "")["charset"]
            ?.let { runCatching { Charset.forName(it) }.getOrNull() } ?: StandardCharsets.UTF_8
}

/**
 * Splits a header value such as `form-data; name="file"; filename="a b.zip"` into parameters
 * (keys lower-cased; quoted strings unescaped; RFC 5987 `filename*=UTF-8''a%20b.zip` decoded).
 */
fun parseHeaderParams(value: String): Map<String, String> {
    val result = LinkedHashMap<String, String>()
    var i = value.indexOf(';')
    if (i < 0) return result
    i++
    val n = value.length
    while (i < n) {
        while (i < n && (value[i] == ' ' || value[i] == '\t' || value[i] == ';')) i++
        val keyStart = i
        while (i < n && value[i] != '=' && value[i] != ';') i++
        val key = value.substring(keyStart, i).trim().lowercase()
        var v = ""
        if (i < n && value[i] == '=') {
            i++
            while (i < n && (value[i] == ' ' || value[i] == '\t')) i++
            if (i < n && value[i] == '"') {
                i++
                val sb = StringBuilder()
                while (i < n && value[i] != '"') {
                    if (value[i] == '\\' && i + 1 < n) i++
                    sb.append(value[i]); i++
                }
                i++ // closing quote
                v = sb.toString()
            } else {
                val vs = i
                while (i < n && value[i] != ';') i++
                v = value.substring(vs, i).trim()
            }
        }
        if (key.isNotEmpty()) {
            result[key] = if (key.endsWith("*")) decodeExtValue(v) else v
        }
        while (i < n && value[i] != ';') i++
    }
    return result
}

private fun decodeExtValue(v: String): String {
    val parts = v.split('\'', limit = 3)
    if (parts.size != 3) return v
    val charset = runCatching { Charset.forName(parts[0]) }.getOrDefault(StandardCharsets.UTF_8)
    val out = java.io.ByteArrayOutputStream()
    var i = 0
    val s = parts[2]
    while (i < s.length) {
        val c = s[i]
        if (c == '%' && i + 2 < s.length) {
            val hex = s.substring(i + 1, i + 3).toIntOrNull(16)
            if (hex != null) { out.write(hex); i += 3; continue }
        }
        out.write(c.toString().toByteArray(charset)); i++
    }
    return out.toString(charset)
}

/**
 * Streaming multipart reader: parts are handed to [onPart] one by one; the part body is written
 * to the [OutputStream] the callback returns (null = discard), so large files never sit in memory.
 */
class MultipartReader(input: InputStream, boundary: String) {
    private val source = input
    // The delimiter is CRLF "--" boundary; a virtual CRLF in front of the stream lets the first
    // boundary (which has no CRLF before it) match the same way.
    private val delimiter = ("\r\n--$boundary").toByteArray(StandardCharsets.ISO_8859_1)
    private var buf = ByteArray(maxOf(64 * 1024, delimiter.size * 4))
    private var start = 0
    private var end = 0
    private var eof = false

    init {
        if (boundary.isEmpty() || boundary.length > 200) throw MultipartException("bad boundary")
        buf[0] = '\r'.code.toByte(); buf[1] = '\n'.code.toByte(); end = 2
    }

    fun read(onPart: (PartHeaders) -> OutputStream?) {
        // Preamble: everything before the first delimiter is skipped.
        if (!readUntilDelimiter(null)) throw MultipartException("no multipart boundary found in body")
        while (true) {
            // After a delimiter: "--" closes the body, otherwise (transport padding) CRLF.
            if (!fill(2)) throw MultipartException("body ends right after a boundary")
            if (buf[start] == '-'.code.toByte() && buf[start + 1] == '-'.code.toByte()) return
            val line = readLine() ?: throw MultipartException("body ends inside a boundary line")
            if (line.isNotBlank()) throw MultipartException("unexpected text after boundary: ${line.take(40)}")
            val headers = readHeaders()
            val sink = onPart(headers)
            try {
                if (!readUntilDelimiter(sink)) throw MultipartException("body ends inside part '${headers.name}' (closing boundary missing)")
            } finally {
                sink?.close()
            }
        }
    }

    private fun readHeaders(): PartHeaders {
        val map = LinkedHashMap<String, String>()
        var last: String? = null
        repeat(200) {
            val line = readLine() ?: throw MultipartException("body ends inside part headers")
            if (line.isEmpty()) return PartHeaders(map)
            if ((line[0] == ' ' || line[0] == '\t') && last != null) {
                map[last!!] = map[last!!] + " " + line.trim()          // folded header line
            } else {
                val colon = line.indexOf(':')
                if (colon <= 0) throw MultipartException("bad part header: ${line.take(80)}")
                last = line.substring(0, colon).trim().lowercase()
                map[last!!] = line.substring(colon + 1).trim()
            }
        }
        throw MultipartException("too many part headers")
    }

    /** One CRLF-terminated line (UTF-8; LF alone also accepted), null at end of stream. */
    private fun readLine(): String? {
        val out = java.io.ByteArrayOutputStream()
        while (true) {
            if (start == end && !fill(1)) return if (out.size() == 0) null else out.toString(StandardCharsets.UTF_8)
            val b = buf[start++]
            if (b == '\n'.code.toByte()) {
                val bytes = out.toByteArray()
                val len = if (bytes.isNotEmpty() && bytes.last() == '\r'.code.toByte()) bytes.size - 1 else bytes.size
                return String(bytes, 0, len, StandardCharsets.UTF_8)
            }
            out.write(b.toInt())
            if (out.size() > 16 * 1024) throw MultipartException("part header line too long")
        }
    }

    /** Copies bytes up to the next delimiter into [sink]; consumes the delimiter. False on EOF first. */
    private fun readUntilDelimiter(sink: OutputStream?): Boolean {
        while (true) {
            fill(delimiter.size)
            val at = indexOfDelimiter()
            if (at >= 0) {
                sink?.write(buf, start, at - start)
                start = at + delimiter.size
                return true
            }
            if (eof) {
                sink?.write(buf, start, end - start)
                start = end
                return false
            }
            // Keep the last delimiter.size - 1 bytes: they may be the start of a delimiter.
            val safe = end - (delimiter.size - 1)
            if (safe > start) {
                sink?.write(buf, start, safe - start)
                start = safe
            }
            compactAndRead()
        }
    }

    private fun indexOfDelimiter(): Int {
        val first = delimiter[0]
        val last = end - delimiter.size
        var i = start
        outer@ while (i <= last) {
            if (buf[i] != first) { i++; continue }
            for (j in 1 until delimiter.size) if (buf[i + j] != delimiter[j]) { i++; continue@outer }
            return i
        }
        return -1
    }

    /** Makes at least [n] bytes available if the stream has them; false if it ended sooner. */
    private fun fill(n: Int): Boolean {
        while (end - start < n && !eof) compactAndRead()
        return end - start >= n
    }

    private fun compactAndRead() {
        if (start > 0) {
            System.arraycopy(buf, start, buf, 0, end - start)
            end -= start; start = 0
        }
        if (end == buf.size) buf = buf.copyOf(buf.size * 2)
        val r = source.read(buf, end, buf.size - end)
        if (r < 0) eof = true else end += r
    }
}
