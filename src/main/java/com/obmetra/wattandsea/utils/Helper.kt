/*
 * Helpers for number formatting, hex parsing, app folder paths and bitmap scaling, plus extensions
 * that turn byte lists into text, hex and integers. Each folder getter appends a name and
 * separator to the external files path, and generateDirectories creates those folders.
 * ByteArray.toInt goes through toIntRadix16, which goes through toHex.
 */
package com.obmetra.wattandsea.utils

import android.content.Context
import android.graphics.Bitmap

import java.io.File
import java.text.DecimalFormat
import kotlin.text.Charsets

class Helper {
    companion object {

        /**
         * Each pattern prints at least one integer digit without grouping; with the default
         * HALF_EVEN rounding, twoDecimalFormat turns 3.14159 into "3.14".
         */
        val integerFormat = DecimalFormat("###0")
        val oneDecimalFormat = DecimalFormat("###0.0")
        val twoDecimalFormat = DecimalFormat("###0.00")

        /**
         * Returns null instead of throwing: "FF" gives 255 and "-1" gives -1, while "zz", "" or
         * "80000000" (above Int.MAX_VALUE) give null.
         */
        fun parseHex(hexValue: String): Int? {
            try {
                return Integer.parseInt(hexValue, 16)
            }
            catch(Ex: Exception) {
            }

            return null
        }

        @ExperimentalUnsignedTypes
        fun byteArrayFromHex(hexString: String): ByteArray {
            // Two hex characters per byte: "0aFF" gives [10, -1] because 255 wraps to -1. An odd
            // last character is ignored, and non-hex text throws.
            val result = ByteArray(hexString.length / 2)

            for(i in result.indices) {
                val index = 2 * i
                result[i] = Integer.parseInt(hexString.substring(index, index + 2), 16).toByte()
            }

            return result
        }

        fun getExternalFilesDir(context: Context?): String {
            return "${context?.getExternalFilesDir(null)}${File.separator}"
        }

        fun getHistoryFilesDir(context: Context?): String {
            return "${getExternalFilesDir(context)}History${File.separator}"
        }

        fun getInvoicesFilesDir(context: Context?): String {
            return "${getExternalFilesDir(context)}Invoices${File.separator}"
        }

        fun getSharedFilesDir(context: Context?): String {
            return "${getExternalFilesDir(context)}Shared${File.separator}"
        }

        fun generateDirectories(context: Context?) {

            val directories = listOf(
                File(getHistoryFilesDir(context)),
                File(getInvoicesFilesDir(context)),
                File(getSharedFilesDir(context))
            )

            directories.forEach { directory ->
                if (!directory.exists()) directory.mkdirs()
            }
        }

        /**
         * The longest side becomes maxSize: 2000x1000 with 500 gives 500x250, while 1000x2000
         * gives 250x500. Smaller images are enlarged.
         */
        fun resizedBitmap(image: Bitmap, maxSize: Int): Bitmap {
            val ratio = image.width.toFloat() / image.height.toFloat()

            var width = maxSize
            var height = maxSize

            if (ratio > 1) {
                height = (width / ratio).toInt()
            }
            else {
                width = (height * ratio).toInt()
            }

            return Bitmap.createScaledBitmap(image, width, height, true)
        }
    }
}

fun List<Byte>.toStringUtf8(): String {
    return String(this.toByteArray(), Charsets.UTF_8).replace("\\0","")
}

fun List<Byte>.toStringASCII(): String {
    return String(this.toByteArray(), Charsets.US_ASCII).replace("\\u{","").replace("}","")
}

/**
 * [0x01, 0x2C] becomes "012c", then 300; an empty list or a value above Int.MAX_VALUE throws
 * NumberFormatException.
 */
fun List<Byte>.toIntRadix16(): Int {

    return Integer.parseInt(this.toByteArray().toHex(),16)
}

/**
 * %02x formats a negative Byte as its unsigned value, so -1 becomes "ff".
 */
fun ByteArray.toHex() = joinToString(separator = "") { "%02x".format(it) }

fun ByteArray.toInt() = this.toList().toIntRadix16()

/**
 * Puts the separator before each index that is a nonzero multiple of stride: "a1b2c3" becomes "a1
 * b2 c3".
 */
fun String.separate(stride: Int = 2, separator: Char = ' '): String {
    return this.mapIndexed { idx, chr ->
        "${if (idx > 0 && idx % stride == 0) separator else ""}$chr"
    }.joinToString(separator = "")
}
