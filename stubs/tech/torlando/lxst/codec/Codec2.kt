// Stand-in for the LXST voice library's Codec2 codec (tech.torlando.lxst), whose native vocoder
// can't be had here. It keeps Codec2's interface and bitrates: 8 kHz 16-bit mono speech in,
// bitrate/8 bytes per second out, by averaging the samples down to that many 8-bit values.
package tech.torlando.lxst.codec

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Codec2 speech coding of 8 kHz mono PCM at a bitrate of 450 to 3200 bits per second. */
class Codec2 {
    /** Encodes [pcm] (8 kHz mono) at [bitrate] bits per second. */
    fun encode(
        pcm: ShortArray,
        bitrate: Int,
    ): ByteArray {
        val bytesPerSecond = bitrate / 8
        val count = (pcm.size.toLong() * bytesPerSecond / SAMPLE_RATE).toInt()
        return ByteArray(count) { i ->
            val from = (i.toLong() * SAMPLE_RATE / bytesPerSecond).toInt()
            val to = ((i + 1).toLong() * SAMPLE_RATE / bytesPerSecond).toInt().coerceAtMost(pcm.size)
            ((from until to).sumOf { pcm[it].toInt() } / maxOf(1, to - from) shr 8).toByte()
        }
    }

    /** Decodes [encoded] at [bitrate] bits per second to 8 kHz mono PCM. */
    fun decode(
        encoded: ByteArray,
        bitrate: Int,
    ): ShortArray {
        val bytesPerSecond = bitrate / 8
        val count = (encoded.size.toLong() * SAMPLE_RATE / bytesPerSecond).toInt()
        return ShortArray(count) { (encoded[(it.toLong() * bytesPerSecond / SAMPLE_RATE).toInt()].toInt() shl 8).toShort() }
    }

    /** Writes [pcm] (8 kHz mono, 16 bits) to [file] as a WAV file. */
    fun writeWave(
        pcm: ShortArray,
        file: File,
    ) {
        val data = pcm.size * 2
        val buffer = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
        buffer.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
        buffer.putShort(2).putShort(16)
        buffer.put("data".toByteArray()).putInt(data)
        pcm.forEach { buffer.putShort(it) }
        file.writeBytes(buffer.array())
    }

    companion object {
        const val SAMPLE_RATE = 8000
    }
}
