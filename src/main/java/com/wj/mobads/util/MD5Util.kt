/*
 * MD5 of a string's UTF-8 bytes, written as hex: %02x turns each signed byte into exactly two
 * digits, which gives 32 characters.
 */
package com.wj.mobads.util

import java.security.MessageDigest

object MD5Util {
    /**
     * 字符串的 MD5（32 位小写十六进制）
     */
    fun md5Decode(content: String): String {
        val bytes = MessageDigest.getInstance("MD5").digest(content.toByteArray())
        val sb = StringBuilder()
        for (b in bytes) {
            sb.append(String.format("%02x", b))
        }
        return sb.toString()
    }
}
