/*
 * Checks StampGenerator's proof-of-work pieces. It covers the workblock expanded from message
 * material, and stamps generated against that workblock, validated and scored.
 */
package network.columba.app.rns.api.util

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StampGeneratorTest {
    private val generator = StampGenerator()
    private val material = "message id".toByteArray()

    @Test
    fun workblockIsOneHkdfBlockPerRoundSaltedWithTheRoundNumber() {
        val workblock = generator.generateWorkblock(material, expandRounds = 3)
        assertEquals(3 * StampGenerator.HKDF_OUTPUT_LENGTH, workblock.size)
        // Rounds count from zero, so the third block's salt is the SHA-256 of the material plus
        // packInt(2). With 256-byte blocks, that block sits at bytes 512 to 767.
        val salt = generator.sha256(material + generator.packInt(2))
        val third = generator.hkdfExpand(material, salt, ByteArray(0), StampGenerator.HKDF_OUTPUT_LENGTH)
        assertArrayEquals(third, workblock.copyOfRange(512, 768))
        // The same material and round count give the same workblock again.
        assertArrayEquals(workblock, generator.generateWorkblock(material, expandRounds = 3))
    }

    @Test
    fun generatedStampMeetsItsCostAndAChangedOneIsRejected() =
        runBlocking {
            val workblock = generator.generateWorkblock(material, expandRounds = 2)
            // With a cost of 16, the stamp returned must validate and score at least 16 by
            // stampValue.
            val cost = 16
            val result = generator.generateStamp(workblock, cost)
            assertNotNull(result.stamp)
            val stamp = result.stamp!!
            assertTrue(generator.isStampValid(stamp, cost, workblock))
            assertTrue(generator.stampValue(workblock, stamp) >= cost)
            // Flipping bits in the first byte changes the stamp, and the changed stamp no longer
            // validates.
            val changed = stamp.copyOf().also { it[0] = (it[0].toInt() xor 0x5A).toByte() }
            assertFalse(generator.isStampValid(changed, cost, workblock))
        }
}
