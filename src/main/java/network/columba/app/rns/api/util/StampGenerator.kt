package network.columba.app.rns.api.util

import android.util.Log
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield
import org.msgpack.core.MessagePack

/**
 * Generator for LXMF message stamps using proof-of-work.
 *
 * - Workblock generation uses HKDF expansion
 * - Stamp generation uses brute-force search for PoW
 */
class StampGenerator {
    companion object {
        private const val TAG = "StampGenerator"
        private const val CANCELLATION_POLL_INTERVAL = 256L
        private const val PROGRESS_LOG_INTERVAL = 8000

        /** HKDF output length per expansion round */
        const val HKDF_OUTPUT_LENGTH = 256

        /** Stamp size in bytes (256 bits) */
        const val STAMP_SIZE = 32

        /** Default workblock expansion rounds */
        const val WORKBLOCK_EXPAND_ROUNDS = 3000

        /** Alternative, smaller number of workblock expansion rounds */
        const val WORKBLOCK_EXPAND_ROUNDS_PN = 1000
    }

    /**
     * Result of stamp generation.
     */
    data class StampResult(
        /** The generated stamp (32 bytes if successful, null if cancelled) */
        val stamp: ByteArray?,
        /** Value of the stamp (number of leading zero bits in PoW hash) */
        val value: Int,
        /** Number of PoW rounds attempted */
        val rounds: Long,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as StampResult

            // Arrays compare by identity, so stamps are compared by content, and a null stamp
            // equals only another null stamp.
            if (stamp != null) {
                if (other.stamp == null) return false
                if (!stamp.contentEquals(other.stamp)) return false
            } else if (other.stamp != null) {
                return false
            }
            if (value != other.value) return false
            return rounds == other.rounds
        }

        override fun hashCode(): Int {
            // Uses content hashing to stay consistent with equals.
            var result = stamp?.contentHashCode() ?: 0
            result = 31 * result + value
            result = 31 * result + rounds.hashCode()
            return result
        }
    }

    /**
     * Generate a workblock for stamp generation using HKDF expansion.
     *
     * workblock = concatenation over n in 0 until expandRounds of
     *     HKDF(length=256, derive_from=material, salt=sha256(material + msgpack(n)), context=empty)
     *
     * @param material The input material (message_id for LXMF messages)
     * @param expandRounds Number of HKDF expansion rounds (default 3000)
     * @return Workblock bytes
     */
    fun generateWorkblock(
        material: ByteArray,
        expandRounds: Int = WORKBLOCK_EXPAND_ROUNDS,
    ): ByteArray {
        // Sized for the full result up front. The default 3000 rounds gives 768000 bytes.
        val output = ByteArrayOutputStream(expandRounds * HKDF_OUTPUT_LENGTH)

        for (n in 0 until expandRounds) {
            // workblock_seed = material + msgpack.packb(n)
            val workblockSeed = material + packInt(n)

            // salt = Hashes.sha256(workblock_seed)
            val salt = sha256(workblockSeed)

            // HKDF(length=256, derive_from=material, salt=salt, context=None)
            val hkdfOutput = hkdfExpand(material, salt, ByteArray(0), HKDF_OUTPUT_LENGTH)
            output.write(hkdfOutput)
        }

        return output.toByteArray()
    }

    /**
     * Generate a stamp for an LXMF message.
     * Runs parallel workers on the Default dispatcher to offload CPU-intensive work.
     *
     * @param workblock The workblock generated from message hash
     * @param stampCost The required stamp cost (number of leading zero bits)
     * @param isCancelled Callback to check if generation should be cancelled
     * @return StampResult with the found stamp or null if cancelled
     */
    suspend fun generateStamp(
        workblock: ByteArray,
        stampCost: Int,
        isCancelled: () -> Boolean = { false },
    ): StampResult =
        coroutineScope {
            val startTime = System.currentTimeMillis()
            // Between 1 and 8 workers, whatever the core count.
            val numWorkers = Runtime.getRuntime().availableProcessors().coerceIn(1, 8)

            Log.d(TAG, "Starting stamp generation with cost $stampCost using $numWorkers workers")

            // Shared state for finding a solution
            val solution = AtomicReference<ByteArray?>(null)
            val wasCancelled = AtomicBoolean(false)
            val totalRounds = LongArray(numWorkers)

            // Launch parallel workers
            val jobs =
                (0 until numWorkers).map { workerId ->
                    async(Dispatchers.Default) {
                        val random = SecureRandom()
                        val stampBuffer = ByteArray(STAMP_SIZE)
                        var rounds = 0L

                        while (solution.get() == null && !wasCancelled.get() && isActive) {
                            // Check cancellation
                            if (rounds % CANCELLATION_POLL_INTERVAL == 0L && isCancelled()) {
                                wasCancelled.set(true)
                                break
                            }

                            // Generate random stamp (avoid allocation by reusing buffer)
                            random.nextBytes(stampBuffer)
                            rounds++

                            // Check if valid
                            if (isStampValid(stampBuffer, stampCost, workblock)) {
                                // The buffer is refilled every round, so the winner must be
                                // copied. compareAndSet keeps only the first stamp found when
                                // several workers succeed together.
                                solution.compareAndSet(null, stampBuffer.copyOf())
                                break
                            }

                            // Yield periodically
                            if (rounds % 1000 == 0L) {
                                // Suspends so scope cancellation and the isActive check can take
                                // effect between CPU-bound batches.
                                yield()
                            }

                            // Progress logging
                            if (rounds % PROGRESS_LOG_INTERVAL == 0L) {
                                // Each worker writes only its own slot. Other slots may hold older
                                // counts, so the logged total is approximate.
                                totalRounds[workerId] = rounds
                                val elapsed = totalRounds.sum()
                                val elapsedSec = (System.currentTimeMillis() - startTime) / 1000.0
                                if (elapsedSec > 0) {
                                    val roundsPerSec = (elapsed / elapsedSec).toLong()
                                    Log.d(TAG, "Stamp generation running. $elapsed rounds, $roundsPerSec rounds/sec")
                                }
                            }
                        }

                        // Stores the final count so the sum after awaitAll covers every round
                        // attempted.
                        totalRounds[workerId] = rounds
                        rounds
                    }
                }

            // Wait for all workers to complete
            jobs.awaitAll()

            val totalRoundCount = totalRounds.sum()
            val endTime = System.currentTimeMillis()
            val durationSec = (endTime - startTime) / 1000.0
            // A run shorter than 1 ms gives zero duration, so the rate falls back to 0 instead of
            // dividing.
            val roundsPerSec = if (durationSec > 0) (totalRoundCount / durationSec).toLong() else 0L

            // Cancellation overrides any stamp a worker found in the meantime, so a cancelled run
            // always reports a null stamp and value 0.
            val stamp = if (wasCancelled.get()) null else solution.get()
            val value = if (stamp != null) stampValue(workblock, stamp) else 0

            Log.d(TAG, "Stamp generation complete: value=$value, rounds=$totalRoundCount, duration=${String.format(Locale.US, "%.2f", durationSec)}s, speed=$roundsPerSec rounds/sec")

            StampResult(stamp, value, totalRoundCount)
        }

    /**
     * Generate a workblock and then a stamp for a message hash.
     *
     * Convenience method that combines workblock generation and stamp generation.
     *
     * @param messageId The message hash to generate workblock from
     * @param stampCost The required stamp cost
     * @param expandRounds HKDF expansion rounds (default 3000)
     * @return StampResult with the found stamp
     */
    suspend fun generateStampWithWorkblock(
        messageId: ByteArray,
        stampCost: Int,
        expandRounds: Int = WORKBLOCK_EXPAND_ROUNDS,
    ): StampResult {
        Log.d(TAG, "Generating workblock with $expandRounds rounds...")
        val workblockStartTime = System.currentTimeMillis()
        val workblock = generateWorkblock(messageId, expandRounds)
        val workblockTime = System.currentTimeMillis() - workblockStartTime
        Log.d(TAG, "Workblock generated in ${workblockTime}ms (${workblock.size} bytes)")

        // No cancellation callback is passed, so this run stops only on a found stamp or coroutine
        // cancellation.
        return generateStamp(workblock, stampCost)
    }

    /**
     * Check if a stamp meets the target cost against a workblock.
     *
     * @param stamp The stamp to verify (32 bytes)
     * @param targetCost The required stamp cost (number of leading zero bits)
     * @param workblock The workblock generated from message hash
     * @return True if the stamp is valid
     */
    fun isStampValid(
        stamp: ByteArray,
        targetCost: Int,
        workblock: ByteArray,
    ): Boolean {
        // Passes when the SHA-256 result is at most 2^(256 - targetCost), so roughly one random
        // stamp in 2^targetCost succeeds. With cost 8, the threshold is 2^248, about one hit per
        // 256 tries. Cost 0 gives 2^256, which every hash meets. Here 256 serves as the hash's bit
        // width.
        val targetThreshold = BigInteger.ONE.shiftLeft(HKDF_OUTPUT_LENGTH - targetCost)
        val hash = sha256(workblock + stamp)
        val resultInt = BigInteger(1, hash)
        return resultInt <= targetThreshold
    }

    /**
     * Calculate the actual stamp value (number of leading zero bits).
     *
     * @param workblock The workblock generated from message hash
     * @param stamp The stamp to evaluate
     * @return Number of leading zero bits in the PoW result
     */
    fun stampValue(
        workblock: ByteArray,
        stamp: ByteArray,
    ): Int {
        val hash = sha256(workblock + stamp)
        val resultInt = BigInteger(1, hash)
        // Counts leading zero bits from the bit length. A hash whose top byte is 0x00 and next
        // byte is 0x1F has bit length 245, giving value 11. An all-zero hash gives 256.
        return HKDF_OUTPUT_LENGTH - resultInt.bitLength()
    }

    /**
     * Compute SHA-256 hash.
     */
    fun sha256(data: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(data)

    /**
     * HKDF-SHA256 (RFC 5869): Extract followed by Expand.
     *
     * - prk = HMAC(salt, input_key_material) for Extract
     * - Expand with HMAC and a one-byte counter
     *
     * @param ikm Input Keying Material (material to derive from)
     * @param salt Extraction salt
     * @param info Context/info string (typically empty)
     * @param length Output length in bytes
     * @return Derived key material
     */
    fun hkdfExpand(
        ikm: ByteArray,
        salt: ByteArray,
        info: ByteArray,
        length: Int,
    ): ByteArray {
        // Step 1: Extract - prk = HMAC(salt, ikm)
        val prk = hmacSha256(salt, ikm)

        // Step 2: Expand
        val n = (length + 31) / 32 // Number of HMAC-SHA256 outputs needed
        val output = ByteArrayOutputStream(length)
        var t = ByteArray(0)

        // The counter is a single byte, so lengths past 255 × 32 = 8160 bytes would wrap the
        // counter.
        for (i in 1..n) {
            // T(i) = HMAC(prk, T(i-1) | info | i)
            val input = t + info + byteArrayOf(i.toByte())
            t = hmacSha256(prk, input)
            // Trims the last block so output never exceeds length. For length 256, n is 8 full
            // blocks with no trimming.
            output.write(t, 0, minOf(t.size, length - output.size()))
        }

        return output.toByteArray()
    }

    /**
     * Compute HMAC-SHA256.
     */
    private fun hmacSha256(
        key: ByteArray,
        data: ByteArray,
    ): ByteArray {
        // A new Mac instance per call, like the MessageDigest in sha256, so parallel workers never
        // share hashing state.
        val mac = Mac.getInstance("HmacSHA256")
        val keySpec = SecretKeySpec(key, "HmacSHA256")
        mac.init(keySpec)
        return mac.doFinal(data)
    }

    /**
     * Pack an integer using msgpack format.
     */
    fun packInt(n: Int): ByteArray {
        val packer = MessagePack.newDefaultBufferPacker()
        packer.packInt(n)
        return packer.toByteArray()
    }
}
