package server

import java.io.ByteArrayOutputStream

/**
 * Part of the API stand-in: builds one small MPEG-TS media segment (PAT, PMT and one PES of silent
 * ADTS AAC frames) for the stand-in's HLS playlists.
 */
object TsSegment {
    private const val PMT_PID = 0x1000
    private const val AUDIO_PID = 0x101
    private const val SAMPLE_RATE = 44100
    private const val FRAME_SAMPLES = 1024

    /** Segment [index] of stream [seed]: [ApiServer.SEGMENT_SECONDS] seconds of audio. */
    fun make(seed: Int, index: Int): ByteArray {
        val frames = ApiServer.SEGMENT_SECONDS * SAMPLE_RATE / FRAME_SAMPLES
        val pts = 90_000L + index * ApiServer.SEGMENT_SECONDS * 90_000L
        val out = ByteArrayOutputStream()
        packets(out, 0, section(0x00, byteArrayOf(0, 1, (0xE0 or (PMT_PID shr 8)).toByte(), PMT_PID.toByte()), 1))
        val pmt = byteArrayOf(
            (0xE0 or (AUDIO_PID shr 8)).toByte(), AUDIO_PID.toByte(), 0xF0.toByte(), 0,
            0x0F, (0xE0 or (AUDIO_PID shr 8)).toByte(), AUDIO_PID.toByte(), 0xF0.toByte(), 0
        )
        packets(out, PMT_PID, section(0x02, pmt, 1))
        val audio = ByteArrayOutputStream()
        repeat(frames) { audio.write(adtsFrame(byteArrayOf(seed.toByte(), index.toByte(), 0x00, 0x00))) }
        packets(out, AUDIO_PID, pes(audio.toByteArray(), pts))
        return out.toByteArray()
    }

    private fun adtsFrame(payload: ByteArray): ByteArray {
        val length = 7 + payload.size
        val header = byteArrayOf(
            0xFF.toByte(), 0xF1.toByte(),
            // AAC LC, 44.1 kHz, two channels
            (0x40 or (4 shl 2) or 0).toByte(),
            ((2 shl 6) or (length shr 11)).toByte(),
            ((length shr 3) and 0xFF).toByte(),
            (((length and 7) shl 5) or 0x1F).toByte(),
            0xFC.toByte()
        )
        return header + payload
    }

    private fun pes(data: ByteArray, pts: Long): ByteArray {
        val length = 3 + 5 + data.size
        val ptsBytes = byteArrayOf(
            (0x21 or ((pts shr 29).toInt() and 0x0E)).toByte(),
            (pts shr 22).toByte(),
            ((pts shr 14).toInt() or 1).toByte(),
            (pts shr 7).toByte(),
            ((pts shl 1).toInt() or 1).toByte()
        )
        return byteArrayOf(0, 0, 1, 0xC0.toByte(), (length shr 8).toByte(), length.toByte(), 0x80.toByte(), 0x80.toByte(), 5) +
            ptsBytes + data
    }

    /** A PSI section (table id, 16-bit id, version 0, one section) with its CRC. */
    private fun section(tableId: Int, body: ByteArray, id: Int): ByteArray {
        val length = 5 + body.size + 4
        val head = byteArrayOf(tableId.toByte(), (0xB0 or (length shr 8)).toByte(), length.toByte(),
            (id shr 8).toByte(), id.toByte(), 0xC1.toByte(), 0, 0)
        val withoutCrc = head + body
        val crc = crc32(withoutCrc)
        return byteArrayOf(0) + withoutCrc + byteArrayOf((crc shr 24).toByte(), (crc shr 16).toByte(), (crc shr 8).toByte(), crc.toByte())
    }

    /** Splits a payload into 188-byte transport packets; the last is padded with an adaptation field. */
    private fun packets(out: ByteArrayOutputStream, pid: Int, payload: ByteArray) {
        var offset = 0
        var counter = 0
        while (offset < payload.size) {
            val chunk = minOf(184, payload.size - offset)
            val start = if (offset == 0) 0x40 else 0
            out.write(0x47)
            out.write(start or (pid shr 8))
            out.write(pid and 0xFF)
            if (chunk == 184) {
                out.write(0x10 or counter)
            } else {
                out.write(0x30 or counter)
                val stuffing = 184 - chunk - 1
                out.write(stuffing)
                if (stuffing > 0) {
                    out.write(0x00)
                    repeat(stuffing - 1) { out.write(0xFF) }
                }
            }
            out.write(payload, offset, chunk)
            offset += chunk
            counter = (counter + 1) and 0x0F
        }
    }

    private fun crc32(data: ByteArray): Int {
        var crc = -1
        for (b in data) {
            crc = crc xor ((b.toInt() and 0xFF) shl 24)
            repeat(8) { crc = if (crc and Int.MIN_VALUE != 0) (crc shl 1) xor 0x04C11DB7 else crc shl 1 }
        }
        return crc
    }
}
