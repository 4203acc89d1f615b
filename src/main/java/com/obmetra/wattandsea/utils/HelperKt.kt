@file:JvmName("HelperKt")

package com.obmetra.wattandsea.utils

import kotlin.text.Charsets

fun List<Byte>.toStringUtf8(): String {
    // "\\0" is a literal backslash followed by 0, not a NUL character.
    return String(this.toByteArray(), Charsets.UTF_8).replace("\\0","")
}

fun List<Byte>.toStringASCII(): String {
    return String(this.toByteArray(), Charsets.US_ASCII).replace("\\u{","").replace("}","")
}

fun List<Byte>.toIntRadix16(): Int {

    // Each byte gives two hex digits, so [1, 2] gives 258. Values past Int range fail to parse.
    return Integer.parseInt(this.toByteArray().toHex(),16)
}

fun ByteArray.toHex() = joinToString(separator = "") { "%02x".format(it) }

fun ByteArray.toInt() = this.toList().toIntRadix16()

fun String.separate(stride: Int = 2, separator: Char = ' '): String {
    // "a1b2c3" gives "a1 b2 c3".
    return this.mapIndexed { idx, chr ->
        "${if (idx > 0 && idx % stride == 0) separator else ""}$chr"
    }.joinToString(separator = "")
}
