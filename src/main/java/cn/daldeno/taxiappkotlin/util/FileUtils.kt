package cn.daldeno.taxiappkotlin.util

import java.io.File

object FileUtils {
    /**
     * The file's bytes from offset on; an empty array when the file is missing or can't be read.
     */
    fun read(file: File, offset: Int): ByteArray {
        if (!file.isFile) return ByteArray(0)
        return try {
            val bytes = file.readBytes()
            // An offset at or past the end gives an empty array. A negative offset makes
            // copyOfRange throw, which also ends in an empty array. The whole file is read into
            // memory.
            if (offset >= bytes.size) ByteArray(0) else bytes.copyOfRange(offset, bytes.size)
        } catch (e: Exception) {
            ByteArray(0)
        }
    }
}
