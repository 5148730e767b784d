/*
 * Exercises the Room database built by DatabaseModule: the tables it creates, Room's schema check
 * when reopening, and the draft and peer identity DAOs. Each test gets the database from
 * provideColumbaDatabase, and close() closes it afterwards. The schema test also opens the same
 * file through plain SQLiteDatabase to count tables. Between the two opens it removes Room's
 * metadata table.
 */
package network.columba.app.data.db

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.columba.app.data.db.entity.DraftEntity
import network.columba.app.data.db.entity.LocalIdentityEntity
import network.columba.app.data.db.entity.PeerIdentityEntity
import network.columba.app.data.di.DatabaseModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ColumbaDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = DatabaseModule.provideColumbaDatabase(context)

    @After
    fun close() = db.close()

    @Test
    fun createsItsTablesAndPassesSchemaValidationOnReopen() =
        runBlocking {
            // Any DAO query makes Room open and create the file, so the file exists before it is
            // closed and read directly.
            assertNull(db.localIdentityDao().getActiveIdentitySync())
            db.close()
            val path = context.getDatabasePath(DatabaseModule.DATABASE_NAME).path
            // Counts only the app's tables, leaving out the platform's, SQLite's and Room's
            // bookkeeping tables. The expected 21 changes whenever a table is added or removed.
            SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).use { raw ->
                val tables =
                    raw.rawQuery(
                        "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name NOT IN " +
                            "('android_metadata', 'sqlite_sequence', 'room_master_table')",
                        null,
                    ).use { it.moveToFirst(); it.getInt(0) }
                assertEquals(21, tables)
                // Without its identity row Room checks every table against the schema on open.
                raw.execSQL("DROP TABLE room_master_table")
            }
            // The reopen runs with room_master_table gone, so the query passing means Room's table
            // checks passed.
            val reopened = DatabaseModule.provideColumbaDatabase(context)
            try {
                assertNull(reopened.localIdentityDao().getActiveIdentitySync())
            } finally {
                reopened.close()
            }
        }

    @Test
    fun draftsAreSavedReadObservedPerIdentityAndDeleted() =
        runBlocking {
            // An active identity "me" and a conversation with "peer" under it are written first.
            // Every draft below uses that same pair.
            db.localIdentityDao().insertIdentity(
                LocalIdentityEntity("me", "Me", "dest", "", createdTimestamp = 1, lastUsedTimestamp = 1, isActive = true),
            )
            // The conversation row is inserted by raw SQL with only these columns named.
            db.openHelper.writableDatabase.execSQL(
                "INSERT INTO conversations (peerHash, identityHash, peerName, lastMessage, lastMessageTimestamp, " +
                    "unreadCount, lastSeenTimestamp) VALUES (?, ?, ?, ?, ?, ?, ?)",
                arrayOf("peer", "me", "Peer", "", 0, 0, 0),
            )
            val drafts = db.draftDao()
            drafts.insertOrReplaceDraft(DraftEntity("peer", "me", "first", 1))
            // Same peer and identity as the first draft, so it replaces that draft and only
            // "second" remains.
            drafts.insertOrReplaceDraft(DraftEntity("peer", "me", "second", 2))
            assertEquals("second", drafts.getDraft("peer", "me")?.content)
            assertEquals(listOf("second"), drafts.observeDraftsForIdentity("me").first().map { it.content })
            // An identity with no drafts observes an empty list, not null.
            assertEquals(emptyList<DraftEntity>(), drafts.observeDraftsForIdentity("other").first())
            drafts.deleteDraft("peer", "me")
            assertNull(drafts.getDraft("peer", "me"))
            drafts.insertOrReplaceDraft(DraftEntity("peer", "me", "third", 3))
            // Deleting by identity removes the drafts of "me" for every peer.
            drafts.deleteAllDraftsForIdentity("me")
            assertEquals(emptyList<DraftEntity>(), drafts.observeDraftsForIdentity("me").first())
        }

    @Test
    fun peerIdentitiesAreInsertedUpdatedReadInBatchesNewestFirstAndDeleted() =
        runBlocking {
            val peers = db.peerIdentityDao()
            peers.insertPeerIdentity(PeerIdentityEntity("a", byteArrayOf(1), 10))
            peers.insertPeerIdentities(listOf(PeerIdentityEntity("b", byteArrayOf(2), 30), PeerIdentityEntity("c", byteArrayOf(3), 20)))
            // Replaces peer "a" with a new key and time. The times are now a 40, b 30, c 20.
            peers.updatePeerIdentity(PeerIdentityEntity("a", byteArrayOf(9), 40))
            assertEquals(9.toByte(), peers.getPeerIdentity("a")!!.publicKey[0])
            assertEquals(3, peers.getAllPeerIdentities().size)
            // A batch takes a limit, then an offset, over newest-first order. (2, 0) gives a and
            // b; (2, 2) gives the rest, which is c.
            assertEquals(listOf("a", "b"), peers.getPeerIdentitiesBatch(2, 0).map { it.peerHash })
            assertEquals(listOf("c"), peers.getPeerIdentitiesBatch(2, 2).map { it.peerHash })
            peers.deletePeerIdentity("a")
            assertNull(peers.getPeerIdentity("a"))
        }
}
