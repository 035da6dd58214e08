package app.melsano

import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.Executors

/**
 * Reads a file in chunks of [chunkSize] bytes on [threads] threads and hands each to [onChunk]
 * (chunk index, chunk length, bytes). [start] returns at once; [onDone] runs after the last chunk.
 */
class FileChunkReader(
    private val file: File,
    private val threads: Int,
    private val chunkSize: Int,
    private val onChunk: (Int, Long, ByteArray?) -> Unit,
) {
    fun start(onDone: (() -> Unit)?) {
        val chunks = ((file.length() + chunkSize - 1) / chunkSize).toInt()
        val pool = Executors.newFixedThreadPool(threads.coerceAtLeast(1))
        for (chunk in 0 until chunks) {
            pool.execute {
                val bytes = try {
                    RandomAccessFile(file, "r").use { raf ->
                        val offset = chunk.toLong() * chunkSize
                        val buffer = ByteArray(minOf(chunkSize.toLong(), file.length() - offset).toInt())
                        raf.seek(offset)
                        raf.readFully(buffer)
                        buffer
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                onChunk(chunk, bytes?.size?.toLong() ?: 0L, bytes)
            }
        }
        pool.shutdown()
        onDone?.let { Thread { pool.awaitTermination(1, java.util.concurrent.TimeUnit.HOURS); it() }.start() }
    }
}
