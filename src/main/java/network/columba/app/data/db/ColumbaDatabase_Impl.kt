/*
 * Backs the app's local SQLite database with twenty-one tables and hands out nineteen DAO objects
 * built on top of it. Room drives the class through the RoomOpenDelegate returned by
 * createOpenDelegate. createAllTables builds a fresh file, onPreMigrate runs before migrations,
 * onValidateSchema compares the on-disk shape with the expected one, and onOpen runs for every
 * connection. The same list of table names appears in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables. A table present in one list and
 * absent from another is then not created, dropped, checked, observed or cleared. Each DAO is
 * built from this instance on first request and reused afterward.
 */
package network.columba.app.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass
import network.columba.app.data.db.dao.AnnounceDao
import network.columba.app.data.db.dao.AnnounceDao_Impl
import network.columba.app.data.db.dao.BlockedPeerDao
import network.columba.app.data.db.dao.BlockedPeerDao_Impl
import network.columba.app.data.db.dao.CallHistoryDao
import network.columba.app.data.db.dao.CallHistoryDao_Impl
import network.columba.app.data.db.dao.CallHistoryDeletionDao
import network.columba.app.data.db.dao.CallHistoryDeletionDao_Impl
import network.columba.app.data.db.dao.ContactDao
import network.columba.app.data.db.dao.ContactDao_Impl
import network.columba.app.data.db.dao.ConversationDao
import network.columba.app.data.db.dao.ConversationDao_Impl
import network.columba.app.data.db.dao.CustomThemeDao
import network.columba.app.data.db.dao.CustomThemeDao_Impl
import network.columba.app.data.db.dao.DraftDao
import network.columba.app.data.db.dao.DraftDao_Impl
import network.columba.app.data.db.dao.InterfaceFirstSeenDao
import network.columba.app.data.db.dao.InterfaceFirstSeenDao_Impl
import network.columba.app.data.db.dao.LocalIdentityDao
import network.columba.app.data.db.dao.LocalIdentityDao_Impl
import network.columba.app.data.db.dao.MessageDao
import network.columba.app.data.db.dao.MessageDao_Impl
import network.columba.app.data.db.dao.OfflineMapRegionDao
import network.columba.app.data.db.dao.OfflineMapRegionDao_Impl
import network.columba.app.data.db.dao.PeerActivityDao
import network.columba.app.data.db.dao.PeerActivityDao_Impl
import network.columba.app.data.db.dao.PeerIconDao
import network.columba.app.data.db.dao.PeerIconDao_Impl
import network.columba.app.data.db.dao.PeerIdentityDao
import network.columba.app.data.db.dao.PeerIdentityDao_Impl
import network.columba.app.data.db.dao.PendingDeliveryStatusDao
import network.columba.app.data.db.dao.PendingDeliveryStatusDao_Impl
import network.columba.app.data.db.dao.PreferredPropagationNodeDao
import network.columba.app.data.db.dao.PreferredPropagationNodeDao_Impl
import network.columba.app.data.db.dao.ReceivedLocationDao
import network.columba.app.data.db.dao.ReceivedLocationDao_Impl
import network.columba.app.data.db.dao.RmspServerDao
import network.columba.app.data.db.dao.RmspServerDao_Impl

/**
 * Concrete database class whose members fall into three groups: lazily built DAO holders, the open
 * delegate that owns schema creation and checking, and the hooks Room calls for invalidation
 * tracking, clearing, type converters and auto-migrations. Every DAO impl is constructed with this
 * instance, so each DAO works against this database only. The suppressed warnings cover the casts
 * and deprecated or removed calls used throughout the class body.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ColumbaDatabase_Impl : ColumbaDatabase() {
  /**
   * Built on the first call to conversationDao() and cached afterward. Kotlin's default lazy is
   * synchronized, so two threads making the first call at the same moment still end up sharing one
   * ConversationDao_Impl.
   */
  private val _conversationDao: Lazy<ConversationDao> = lazy {
    ConversationDao_Impl(this)
  }

  /**
   * Same one-instance rule as the field above; messageDao() reads .value, so MessageDao_Impl is
   * never constructed unless some caller asks for it.
   */
  private val _messageDao: Lazy<MessageDao> = lazy {
    MessageDao_Impl(this)
  }

  /**
   * Cached AnnounceDao_Impl, created on first access with this database as its argument and then
   * returned unchanged by every later announceDao() call.
   */
  private val _announceDao: Lazy<AnnounceDao> = lazy {
    AnnounceDao_Impl(this)
  }

  /**
   * Holds the single PeerIdentityDao_Impl for this database instance. Nothing builds it until
   * peerIdentityDao() is first called.
   */
  private val _peerIdentityDao: Lazy<PeerIdentityDao> = lazy {
    PeerIdentityDao_Impl(this)
  }

  /**
   * Lazy holder for PeerActivityDao_Impl. Initialization is synchronized by the default lazy mode,
   * so the impl is built at most once.
   */
  private val _peerActivityDao: Lazy<PeerActivityDao> = lazy {
    PeerActivityDao_Impl(this)
  }

  /**
   * Lazily created PeerIconDao_Impl, shared by all callers of peerIconDao() on this instance.
   */
  private val _peerIconDao: Lazy<PeerIconDao> = lazy {
    PeerIconDao_Impl(this)
  }

  /**
   * Lazily created ContactDao_Impl. Like the other DAO fields, it stays bound to this database and
   * is never rebuilt.
   */
  private val _contactDao: Lazy<ContactDao> = lazy {
    ContactDao_Impl(this)
  }

  /**
   * Lazy holder for CustomThemeDao_Impl. Its first access builds the impl; later accesses return
   * the same reference.
   */
  private val _customThemeDao: Lazy<CustomThemeDao> = lazy {
    CustomThemeDao_Impl(this)
  }

  /**
   * Lazy holder for LocalIdentityDao_Impl, created once per database instance on the first
   * localIdentityDao() call.
   */
  private val _localIdentityDao: Lazy<LocalIdentityDao> = lazy {
    LocalIdentityDao_Impl(this)
  }

  /**
   * Lazily built ReceivedLocationDao_Impl that is reused for the life of this database object.
   */
  private val _receivedLocationDao: Lazy<ReceivedLocationDao> = lazy {
    ReceivedLocationDao_Impl(this)
  }

  /**
   * Lazily built OfflineMapRegionDao_Impl. It is constructed on demand rather than during database
   * construction, like every DAO field here.
   */
  private val _offlineMapRegionDao: Lazy<OfflineMapRegionDao> = lazy {
    OfflineMapRegionDao_Impl(this)
  }

  /**
   * Lazy holder for RmspServerDao_Impl, built once on first use and then shared.
   */
  private val _rmspServerDao: Lazy<RmspServerDao> = lazy {
    RmspServerDao_Impl(this)
  }

  /**
   * Lazy holder for DraftDao_Impl. It is the only instance that draftDao() will ever return from
   * this database.
   */
  private val _draftDao: Lazy<DraftDao> = lazy {
    DraftDao_Impl(this)
  }

  /**
   * Lazily created BlockedPeerDao_Impl, bound to this database on first access.
   */
  private val _blockedPeerDao: Lazy<BlockedPeerDao> = lazy {
    BlockedPeerDao_Impl(this)
  }

  /**
   * Lazily created InterfaceFirstSeenDao_Impl, reused by every later interfaceFirstSeenDao() call.
   */
  private val _interfaceFirstSeenDao: Lazy<InterfaceFirstSeenDao> = lazy {
    InterfaceFirstSeenDao_Impl(this)
  }

  /**
   * Lazy holder for CallHistoryDao_Impl, constructed with this instance the first time
   * callHistoryDao() runs.
   */
  private val _callHistoryDao: Lazy<CallHistoryDao> = lazy {
    CallHistoryDao_Impl(this)
  }

  /**
   * Lazy holder for CallHistoryDeletionDao_Impl. Its construction is deferred until
   * callHistoryDeletionDao() is first invoked.
   */
  private val _callHistoryDeletionDao: Lazy<CallHistoryDeletionDao> = lazy {
    CallHistoryDeletionDao_Impl(this)
  }

  /**
   * Lazy holder for PendingDeliveryStatusDao_Impl, built once and cached.
   */
  private val _pendingDeliveryStatusDao: Lazy<PendingDeliveryStatusDao> = lazy {
    PendingDeliveryStatusDao_Impl(this)
  }

  /**
   * Lazy holder for PreferredPropagationNodeDao_Impl, the last of the nineteen DAO fields. It
   * follows the same build-once, share-afterward rule as the others.
   */
  private val _preferredPropagationNodeDao: Lazy<PreferredPropagationNodeDao> = lazy {
    PreferredPropagationNodeDao_Impl(this)
  }

  /**
   * Returns the delegate Room uses to create, drop, open and check the schema. Room calls it;
   * application code does not. The object keeps no state of its own, and every method acts only on
   * the connection it is handed.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first string passed here is exactly the value createAllTables writes into
    // room_master_table. Room compares the stored value against the strings given here when it
    // opens the file, so any change to the table definitions below must stay in step with these
    // arguments. The integer argument is the version handed to Room.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(10, "fb06d0b1506fbdc2cbf6812441d3cdf1", "7f80e33a2b0f29d95bfdc16730632ebe") {
      // Builds every table and index on a new file. Each statement uses IF NOT EXISTS, so
      // re-running it over objects that already exist is a no-op rather than an error. Several
      // tables reference local_identities before that table is created. SQLite accepts this
      // because a foreign key target is only resolved when rows are written, not when the
      // referencing table is declared.
      public override fun createAllTables(connection: SQLiteConnection) {
        // The key is (peerHash, identityHash), giving one conversation per peer per local
        // identity. For example, peer P seen under identities A and B yields two rows, (P,A) and
        // (P,B). Deleting identity A from local_identities removes (P,A) through ON DELETE
        // CASCADE, and that delete cascades further into A's messages and drafts for P.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `conversations` (`peerHash` TEXT NOT NULL, `identityHash` TEXT NOT NULL, `peerName` TEXT NOT NULL, `peerPublicKey` BLOB, `lastMessage` TEXT NOT NULL, `lastMessageTimestamp` INTEGER NOT NULL, `unreadCount` INTEGER NOT NULL, `lastSeenTimestamp` INTEGER NOT NULL, PRIMARY KEY(`peerHash`, `identityHash`), FOREIGN KEY(`identityHash`) REFERENCES `local_identities`(`identityHash`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Speeds lookups that filter conversations by identityHash alone, such as the cascade from
        // local_identities, which must find the child rows for one identity.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_conversations_identityHash` ON `conversations` (`identityHash`)")
        // The second column lets a query restricted to one identityHash read rows in
        // lastMessageTimestamp order straight from the index instead of sorting them afterward.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_conversations_identityHash_lastMessageTimestamp` ON `conversations` (`identityHash`, `lastMessageTimestamp`)")
        // The key is (id, identityHash), so the same message id may be stored once under each
        // local identity. The composite foreign key pairs conversationHash with identityHash
        // against conversations(peerHash, identityHash), column by column. With foreign keys on, a
        // message for (P, A) can be inserted only after conversation (P, A) exists. It is removed
        // when that conversation or identity A is deleted.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `messages` (`id` TEXT NOT NULL, `conversationHash` TEXT NOT NULL, `identityHash` TEXT NOT NULL, `content` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isFromMe` INTEGER NOT NULL, `status` TEXT NOT NULL, `isRead` INTEGER NOT NULL, `fieldsJson` TEXT, `reactionsJson` TEXT, `deliveryMethod` TEXT, `errorMessage` TEXT, `replyToMessageId` TEXT, `receivedHopCount` INTEGER, `receivedInterface` TEXT, `receivedRssi` INTEGER, `receivedSnr` REAL, `receivedAt` INTEGER, `sentInterface` TEXT, `signatureVerified` INTEGER, PRIMARY KEY(`id`, `identityHash`), FOREIGN KEY(`conversationHash`, `identityHash`) REFERENCES `conversations`(`peerHash`, `identityHash`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`identityHash`) REFERENCES `local_identities`(`identityHash`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Covers the two-column lookup that the composite foreign key uses when a parent
        // conversation is deleted and its messages must be found for the cascade.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_messages_conversationHash_identityHash` ON `messages` (`conversationHash`, `identityHash`)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_messages_identityHash` ON `messages` (`identityHash`)")
        // A standalone timestamp index supports ordering or range filters on messages regardless
        // of which conversation or identity they belong to.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_messages_timestamp` ON `messages` (`timestamp`)")
        // With all three columns, a filter on one conversation under one identity can return
        // messages in timestamp order without a separate sort step.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_messages_conversationHash_identityHash_timestamp` ON `messages` (`conversationHash`, `identityHash`, `timestamp`)")
        // Column order matters: an equality filter on all four columns, or on any leading prefix
        // of them, can use this index. A filter on isRead alone cannot.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_messages_conversationHash_identityHash_isFromMe_isRead` ON `messages` (`conversationHash`, `identityHash`, `isFromMe`, `isRead`)")
        // replyToMessageId is nullable, so messages that are not replies still get index entries
        // holding NULL. An equality lookup for a given id matches only non-NULL entries.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_messages_replyToMessageId` ON `messages` (`replyToMessageId`)")
        // There is one row per destinationHash and no foreign keys, so announces are independent
        // of local identities. An INSERT without a conflict clause for a hash already present
        // fails on the primary key. Flags such as isFavorite are stored as INTEGER, since SQLite
        // has no boolean column type. publicKey is required here, unlike the nullable key columns
        // in conversations and contacts.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `announces` (`destinationHash` TEXT NOT NULL, `peerName` TEXT NOT NULL, `publicKey` BLOB NOT NULL, `appData` BLOB, `hops` INTEGER NOT NULL, `lastSeenTimestamp` INTEGER NOT NULL, `nodeType` TEXT NOT NULL, `receivingInterface` TEXT, `receivingInterfaceType` TEXT, `aspect` TEXT, `isFavorite` INTEGER NOT NULL, `favoritedTimestamp` INTEGER, `stampCost` INTEGER, `stampCostFlexibility` INTEGER, `peeringCost` INTEGER, `propagationTransferLimitKb` INTEGER, `computedIdentityHash` TEXT, PRIMARY KEY(`destinationHash`))")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_announces_lastSeenTimestamp` ON `announces` (`lastSeenTimestamp`)")
        // Orders favorites by favoritedTimestamp within each isFavorite value. Rows whose
        // favoritedTimestamp is NULL sort first within their group in an ascending scan.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_announces_isFavorite_favoritedTimestamp` ON `announces` (`isFavorite`, `favoritedTimestamp`)")
        // Serves filters on nodeType combined with recency ordering, such as listing the most
        // recently seen announces of one nodeType.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_announces_nodeType_lastSeenTimestamp` ON `announces` (`nodeType`, `lastSeenTimestamp`)")
        // computedIdentityHash is nullable and unconstrained. The index speeds matching announces
        // to an identity hash but does not make those values unique.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_announces_computedIdentityHash` ON `announces` (`computedIdentityHash`)")
        // The key is (destinationHash, interfaceType), so each announce has at most one sighting
        // per interface type. A hash H seen over two interface types has two rows. The foreign key
        // cascades from announces, so deleting H's announce removes both rows. With foreign keys
        // on, a sighting cannot be inserted for a hash absent from announces.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `announce_interface_sightings` (`destinationHash` TEXT NOT NULL, `interfaceType` TEXT NOT NULL, `receivingInterface` TEXT, `lastSeenTimestamp` INTEGER NOT NULL, `hops` INTEGER NOT NULL, PRIMARY KEY(`destinationHash`, `interfaceType`), FOREIGN KEY(`destinationHash`) REFERENCES `announces`(`destinationHash`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Indexes the child column of the cascade from announces. Deleting one announce then finds
        // its sightings without scanning the whole table.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_announce_interface_sightings_destinationHash` ON `announce_interface_sightings` (`destinationHash`)")
        // Lets a query for one interfaceType walk sightings in lastSeenTimestamp order.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_announce_interface_sightings_interfaceType_lastSeenTimestamp` ON `announce_interface_sightings` (`interfaceType`, `lastSeenTimestamp`)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_announce_interface_sightings_lastSeenTimestamp` ON `announce_interface_sightings` (`lastSeenTimestamp`)")
        // One row per peerHash with a required publicKey. The table has no foreign key, so its
        // rows are unaffected when a local identity or an announce is deleted.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `peer_identities` (`peerHash` TEXT NOT NULL, `publicKey` BLOB NOT NULL, `lastSeenTimestamp` INTEGER NOT NULL, PRIMARY KEY(`peerHash`))")
        // One icon row per destinationHash. The two colors are stored as TEXT, unlike
        // custom_themes, which stores its colors as INTEGER, and every column is NOT NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `peer_icons` (`destinationHash` TEXT NOT NULL, `iconName` TEXT NOT NULL, `foregroundColor` TEXT NOT NULL, `backgroundColor` TEXT NOT NULL, `updatedTimestamp` INTEGER NOT NULL, PRIMARY KEY(`destinationHash`))")
        // The key is (destinationHash, identityHash), so the same peer can be a contact separately
        // under each local identity. Deleting the identity cascades its contacts away. publicKey
        // is nullable here, and the flags isPinned and isMyRelay are required INTEGER columns.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `contacts` (`destinationHash` TEXT NOT NULL, `identityHash` TEXT NOT NULL, `publicKey` BLOB, `customNickname` TEXT, `notes` TEXT, `tags` TEXT, `addedTimestamp` INTEGER NOT NULL, `addedVia` TEXT NOT NULL, `lastInteractionTimestamp` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `status` TEXT NOT NULL, `isMyRelay` INTEGER NOT NULL, PRIMARY KEY(`destinationHash`, `identityHash`), FOREIGN KEY(`identityHash`) REFERENCES `local_identities`(`identityHash`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_contacts_identityHash` ON `contacts` (`identityHash`)")
        // Supports listing one identity's contacts split or filtered by isPinned, and it also
        // covers filters on identityHash alone as a prefix.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_contacts_identityHash_isPinned` ON `contacts` (`identityHash`, `isPinned`)")
        // AUTOINCREMENT makes SQLite issue ids above the largest ever used, tracked in its
        // sqlite_sequence table, so a deleted theme's id is not handed out again. baseTheme is the
        // only nullable column. The three seed columns and all 48 light and dark role columns are
        // NOT NULL, so an insert must supply every one of them.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `custom_themes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `createdTimestamp` INTEGER NOT NULL, `modifiedTimestamp` INTEGER NOT NULL, `baseTheme` TEXT, `seedPrimary` INTEGER NOT NULL, `seedSecondary` INTEGER NOT NULL, `seedTertiary` INTEGER NOT NULL, `lightPrimary` INTEGER NOT NULL, `lightOnPrimary` INTEGER NOT NULL, `lightPrimaryContainer` INTEGER NOT NULL, `lightOnPrimaryContainer` INTEGER NOT NULL, `lightSecondary` INTEGER NOT NULL, `lightOnSecondary` INTEGER NOT NULL, `lightSecondaryContainer` INTEGER NOT NULL, `lightOnSecondaryContainer` INTEGER NOT NULL, `lightTertiary` INTEGER NOT NULL, `lightOnTertiary` INTEGER NOT NULL, `lightTertiaryContainer` INTEGER NOT NULL, `lightOnTertiaryContainer` INTEGER NOT NULL, `lightError` INTEGER NOT NULL, `lightOnError` INTEGER NOT NULL, `lightErrorContainer` INTEGER NOT NULL, `lightOnErrorContainer` INTEGER NOT NULL, `lightBackground` INTEGER NOT NULL, `lightOnBackground` INTEGER NOT NULL, `lightSurface` INTEGER NOT NULL, `lightOnSurface` INTEGER NOT NULL, `lightSurfaceVariant` INTEGER NOT NULL, `lightOnSurfaceVariant` INTEGER NOT NULL, `lightOutline` INTEGER NOT NULL, `lightOutlineVariant` INTEGER NOT NULL, `darkPrimary` INTEGER NOT NULL, `darkOnPrimary` INTEGER NOT NULL, `darkPrimaryContainer` INTEGER NOT NULL, `darkOnPrimaryContainer` INTEGER NOT NULL, `darkSecondary` INTEGER NOT NULL, `darkOnSecondary` INTEGER NOT NULL, `darkSecondaryContainer` INTEGER NOT NULL, `darkOnSecondaryContainer` INTEGER NOT NULL, `darkTertiary` INTEGER NOT NULL, `darkOnTertiary` INTEGER NOT NULL, `darkTertiaryContainer` INTEGER NOT NULL, `darkOnTertiaryContainer` INTEGER NOT NULL, `darkError` INTEGER NOT NULL, `darkOnError` INTEGER NOT NULL, `darkErrorContainer` INTEGER NOT NULL, `darkOnErrorContainer` INTEGER NOT NULL, `darkBackground` INTEGER NOT NULL, `darkOnBackground` INTEGER NOT NULL, `darkSurface` INTEGER NOT NULL, `darkOnSurface` INTEGER NOT NULL, `darkSurfaceVariant` INTEGER NOT NULL, `darkOnSurfaceVariant` INTEGER NOT NULL, `darkOutline` INTEGER NOT NULL, `darkOutlineVariant` INTEGER NOT NULL)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_custom_themes_createdTimestamp` ON `custom_themes` (`createdTimestamp`)")
        // Referenced by seven tables through ON DELETE CASCADE: conversations, messages, contacts,
        // call_history, call_history_deletions, drafts and blocked_peers. Deleting one identity
        // row therefore removes that identity's rows in all seven. keyData, encryptedKeyData,
        // passwordSalt and passwordVerificationHash are all nullable BLOBs, while
        // keyEncryptionVersion is required.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `local_identities` (`identityHash` TEXT NOT NULL, `displayName` TEXT NOT NULL, `destinationHash` TEXT NOT NULL, `filePath` TEXT NOT NULL, `keyData` BLOB, `encryptedKeyData` BLOB, `keyEncryptionVersion` INTEGER NOT NULL, `passwordSalt` BLOB, `passwordVerificationHash` BLOB, `createdTimestamp` INTEGER NOT NULL, `lastUsedTimestamp` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `iconName` TEXT, `iconForegroundColor` TEXT, `iconBackgroundColor` TEXT, PRIMARY KEY(`identityHash`))")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_local_identities_lastUsedTimestamp` ON `local_identities` (`lastUsedTimestamp`)")
        // isActive is a plain, non-unique index, so the schema itself does not limit how many rows
        // carry a given isActive value.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_local_identities_isActive` ON `local_identities` (`isActive`)")
        // Keyed by a text id with no foreign key. senderHash is only indexed, not linked to any
        // table, so rows remain when peers or identities are removed. expiresAt is the one
        // nullable timestamp.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `received_locations` (`id` TEXT NOT NULL, `senderHash` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `expiresAt` INTEGER, `receivedAt` INTEGER NOT NULL, `approximateRadius` INTEGER NOT NULL, `appearanceJson` TEXT, PRIMARY KEY(`id`))")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_received_locations_senderHash` ON `received_locations` (`senderHash`)")
        // Lets one sender's locations be read in timestamp order, for example to pick the newest
        // row for a given senderHash.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_received_locations_senderHash_timestamp` ON `received_locations` (`senderHash`, `timestamp`)")
        // A cleanup filter such as expiresAt < now never matches rows whose expiresAt is NULL,
        // because comparing NULL yields NULL rather than true. Those rows survive unless the query
        // also tests IS NULL.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_received_locations_expiresAt` ON `received_locations` (`expiresAt`)")
        // AUTOINCREMENT id, as in custom_themes. status is required TEXT and indexed.
        // downloadProgress is a required REAL, and paths, tileVersion, maplibreRegionId and
        // completedAt are nullable. isDefault is a required INTEGER with no unique index, so the
        // schema does not restrict how many rows set it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `offline_map_regions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `centerLatitude` REAL NOT NULL, `centerLongitude` REAL NOT NULL, `radiusKm` INTEGER NOT NULL, `minZoom` INTEGER NOT NULL, `maxZoom` INTEGER NOT NULL, `status` TEXT NOT NULL, `mbtilesPath` TEXT, `tileCount` INTEGER NOT NULL, `sizeBytes` INTEGER NOT NULL, `downloadProgress` REAL NOT NULL, `errorMessage` TEXT, `createdAt` INTEGER NOT NULL, `completedAt` INTEGER, `source` TEXT NOT NULL, `tileVersion` TEXT, `maplibreRegionId` INTEGER, `localStylePath` TEXT, `isDefault` INTEGER NOT NULL)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_offline_map_regions_createdAt` ON `offline_map_regions` (`createdAt`)")
        // Supports filtering regions by their status text without scanning every row.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_offline_map_regions_status` ON `offline_map_regions` (`status`)")
        // One row per destinationHash. coverageGeohashes, formats and layers are required single
        // TEXT columns, so any list they hold is encoded and decoded by the code that reads and
        // writes them, not split by the schema. dataSize is the only nullable column besides none
        // else; publicKey is a required BLOB.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `rmsp_servers` (`destinationHash` TEXT NOT NULL, `serverName` TEXT NOT NULL, `publicKey` BLOB NOT NULL, `coverageGeohashes` TEXT NOT NULL, `minZoom` INTEGER NOT NULL, `maxZoom` INTEGER NOT NULL, `formats` TEXT NOT NULL, `layers` TEXT NOT NULL, `dataUpdatedTimestamp` INTEGER NOT NULL, `dataSize` INTEGER, `version` TEXT NOT NULL, `lastSeenTimestamp` INTEGER NOT NULL, `hops` INTEGER NOT NULL, PRIMARY KEY(`destinationHash`))")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_rmsp_servers_lastSeenTimestamp` ON `rmsp_servers` (`lastSeenTimestamp`)")
        // Ascending on hops, so a scan through this index visits servers with the fewest hops
        // first.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_rmsp_servers_hops` ON `rmsp_servers` (`hops`)")
        // callAttemptId alone is the key. localIdentityHash cascades from
        // local_identities(identityHash), while remoteIdentityHash has no foreign key, only an
        // index. ringingAt, connectedAt, endedAt, outcome and failureReason are nullable, so a row
        // can be written at attempt time and filled in later. inferredEnding and serviceInstanceId
        // are required from the first insert.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `call_history` (`callAttemptId` TEXT NOT NULL, `localIdentityHash` TEXT NOT NULL, `remoteIdentityHash` TEXT NOT NULL, `direction` TEXT NOT NULL, `peerDisplayNameSnapshot` TEXT, `codecProfileCode` INTEGER, `attemptedAt` INTEGER NOT NULL, `ringingAt` INTEGER, `connectedAt` INTEGER, `endedAt` INTEGER, `outcome` TEXT, `inferredEnding` INTEGER NOT NULL, `failureReason` TEXT, `serviceInstanceId` TEXT NOT NULL, PRIMARY KEY(`callAttemptId`), FOREIGN KEY(`localIdentityHash`) REFERENCES `local_identities`(`identityHash`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Lets one identity's calls be read in attemptedAt order. It also covers the cascade
        // lookup on localIdentityHash alone as a leading prefix.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_call_history_localIdentityHash_attemptedAt` ON `call_history` (`localIdentityHash`, `attemptedAt`)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_call_history_remoteIdentityHash` ON `call_history` (`remoteIdentityHash`)")
        // Shares callAttemptId as its key with call_history, but it has no foreign key to
        // call_history. A deletion row can therefore exist whether or not the matching call row
        // does, and it is removed only by the cascade from local_identities.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `call_history_deletions` (`callAttemptId` TEXT NOT NULL, `localIdentityHash` TEXT NOT NULL, `deletedAt` INTEGER NOT NULL, PRIMARY KEY(`callAttemptId`), FOREIGN KEY(`localIdentityHash`) REFERENCES `local_identities`(`identityHash`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_call_history_deletions_localIdentityHash` ON `call_history_deletions` (`localIdentityHash`)")
        // The key equals the composite foreign key into conversations, so there is at most one
        // draft per conversation per identity. Saving a second draft for (P, A) conflicts with the
        // first. Deleting conversation (P, A) or identity A removes the draft through ON DELETE
        // CASCADE.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `drafts` (`conversationHash` TEXT NOT NULL, `identityHash` TEXT NOT NULL, `content` TEXT NOT NULL, `updatedTimestamp` INTEGER NOT NULL, PRIMARY KEY(`conversationHash`, `identityHash`), FOREIGN KEY(`conversationHash`, `identityHash`) REFERENCES `conversations`(`peerHash`, `identityHash`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`identityHash`) REFERENCES `local_identities`(`identityHash`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_drafts_identityHash` ON `drafts` (`identityHash`)")
        // The key is (peerHash, identityHash), so blocking is recorded separately under each local
        // identity and disappears when that identity is deleted. isBlackholeEnabled is required,
        // while peerIdentityHash, displayName and routingAspect are nullable.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `blocked_peers` (`peerHash` TEXT NOT NULL, `identityHash` TEXT NOT NULL, `peerIdentityHash` TEXT, `displayName` TEXT, `blockedTimestamp` INTEGER NOT NULL, `isBlackholeEnabled` INTEGER NOT NULL, `routingAspect` TEXT, PRIMARY KEY(`peerHash`, `identityHash`), FOREIGN KEY(`identityHash`) REFERENCES `local_identities`(`identityHash`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_blocked_peers_identityHash` ON `blocked_peers` (`identityHash`)")
        // One row per interfaceId with a required first-seen time. The table has no links to other
        // tables.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `interface_first_seen` (`interfaceId` TEXT NOT NULL, `firstSeenTimestamp` INTEGER NOT NULL, PRIMARY KEY(`interfaceId`))")
        // One row per destinationHash, so recording activity for the same hash again has to update
        // or replace the existing row rather than add another.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `peer_activity` (`destinationHash` TEXT NOT NULL, `lastReceivedAt` INTEGER NOT NULL, `activityType` TEXT NOT NULL, PRIMARY KEY(`destinationHash`))")
        // The single column is also the whole key, so the table only records which eventId values
        // exist. Inserting one that is already present hits the primary key constraint.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `peer_activity_events` (`eventId` TEXT NOT NULL, PRIMARY KEY(`eventId`))")
        // The key is (identityHash, messageHash), but unlike messages there is no foreign key.
        // Rows here are not removed when a local identity or a message is deleted.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `pending_delivery_status` (`identityHash` TEXT NOT NULL, `messageHash` TEXT NOT NULL, `status` TEXT NOT NULL, `deliveryMethod` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`identityHash`, `messageHash`))")
        // AUTOINCREMENT id plus a separate unique index on destinationHash. The same node cannot
        // be listed twice even though each row gets its own id.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `preferred_propagation_nodes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `destinationHash` TEXT NOT NULL, `priority` INTEGER NOT NULL, `networkRestriction` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `displayName` TEXT, `publicKey` TEXT, `lastFailureCode` INTEGER, `lastFailureExplanation` TEXT, `lastFailureAt` INTEGER)")
        // This is the only unique index in the schema. A second insert with an existing
        // destinationHash violates it although its id would differ, and validation expects this
        // index with unique set to true.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_preferred_propagation_nodes_destinationHash` ON `preferred_propagation_nodes` (`destinationHash`)")
        // Ascending on priority, so reading through this index yields nodes from the lowest
        // priority number upward.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_preferred_propagation_nodes_priority` ON `preferred_propagation_nodes` (`priority`)")
        // Room's bookkeeping table. It is not among the twenty-one app tables, so it is never
        // dropped, cleared or validated by the methods below.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps exactly one row here, so running this again
        // overwrites rather than duplicates. The stored string must match the first string passed
        // to RoomOpenDelegate above.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fb06d0b1506fbdc2cbf6812441d3cdf1')")
      }

      // Room calls this when it rebuilds the schema from scratch. It drops the twenty-one app
      // tables, which also removes their indices, but leaves room_master_table, whose single row
      // createAllTables overwrites. IF EXISTS keeps a drop of a table that is not there from
      // failing.
      public override fun dropAllTables(connection: SQLiteConnection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `conversations`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `messages`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `announces`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `announce_interface_sightings`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `peer_identities`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `peer_icons`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `contacts`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `custom_themes`")
        // local_identities is dropped after conversations, messages and contacts and before the
        // other tables that reference it.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `local_identities`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `received_locations`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `offline_map_regions`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `rmsp_servers`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `call_history`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `call_history_deletions`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `drafts`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `blocked_peers`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `interface_first_seen`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `peer_activity`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `peer_activity_events`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `pending_delivery_status`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `preferred_propagation_nodes`")
      }

      // Runs after createAllTables on a new file. Nothing is seeded here, so every table starts
      // empty.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs on every open, not just the first. The order matters: foreign keys are switched on
      // before the invalidation tracker is set up, and neither step depends on migrations.
      public override fun onOpen(connection: SQLiteConnection) {
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON")
        // Prepares the invalidation tracker's bookkeeping on this connection. Writes to the tables
        // listed in createInvalidationTracker can then be reported to observers.
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration touches the tables. The library helper removes FTS sync triggers
      // so migrations can alter tables freely; none of the tables created above is an FTS table.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        DBUtil.dropFtsSyncTriggers(connection)
      }

      // Nothing runs after migrations finish. Any post-migration step would belong here.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks all twenty-one tables, in the same order createAllTables creates them. For each one
      // it builds the expected TableInfo from column, foreign-key and index descriptions, reads
      // the actual one with TableInfo.read and compares the two with equals. The first mismatch
      // returns a failed result naming the table and its entity class with both descriptions, and
      // later tables go unchecked. Success with a null message comes only after every table
      // matches.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Keyed by column name. A LinkedHashMap keeps the order used when the expected description
        // is printed, while map equality itself ignores order.
        val _columnsConversations: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The arguments are name, declared type, notNull, primary key position, default value and
        // origin. Positions 1 and 2 mean peerHash comes first and identityHash second in PRIMARY
        // KEY(peerHash, identityHash), and 0 means the column is not part of the key. A null
        // default means no DEFAULT clause is expected.
        _columnsConversations.put("peerHash", TableInfo.Column("peerHash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("identityHash", TableInfo.Column("identityHash", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("peerName", TableInfo.Column("peerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // notNull is false because the CREATE statement declares peerPublicKey as a BLOB without
        // NOT NULL. The two must agree or validation fails.
        _columnsConversations.put("peerPublicKey", TableInfo.Column("peerPublicKey", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("lastMessage", TableInfo.Column("lastMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("lastMessageTimestamp", TableInfo.Column("lastMessageTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("unreadCount", TableInfo.Column("unreadCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("lastSeenTimestamp", TableInfo.Column("lastSeenTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // An ordered set of the foreign keys this table must have. Adding or removing a FOREIGN
        // KEY clause in createAllTables has to be mirrored here.
        val _foreignKeysConversations: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        // The arguments are referenced table, on-delete action, on-update action, local columns
        // and referenced columns. CASCADE comes before NO ACTION here even though the SQL writes
        // ON UPDATE first, because the order is fixed by the constructor, not by the SQL text.
        _foreignKeysConversations.add(TableInfo.ForeignKey("local_identities", "CASCADE", "NO ACTION", listOf("identityHash"), listOf("identityHash")))
        val _indicesConversations: MutableSet<TableInfo.Index> = LinkedHashSet()
        // The arguments are index name, unique flag, columns and sort orders, with one "ASC" per
        // column. The two-column index below therefore carries two entries.
        _indicesConversations.add(TableInfo.Index("index_conversations_identityHash", false, listOf("identityHash"), listOf("ASC")))
        _indicesConversations.add(TableInfo.Index("index_conversations_identityHash_lastMessageTimestamp", false, listOf("identityHash", "lastMessageTimestamp"), listOf("ASC", "ASC")))
        // Bundles the expected name, columns, foreign keys and indices into one value that can be
        // compared with what is actually on disk.
        val _infoConversations: TableInfo = TableInfo("conversations", _columnsConversations, _foreignKeysConversations, _indicesConversations)
        // Reads the table's current definition from the open connection, so the check reflects the
        // file after any migrations, not the statements in createAllTables.
        val _existingConversations: TableInfo = read(connection, "conversations")
        // Any difference in the compared parts, such as a column whose nullability changed, makes
        // the two TableInfo values unequal and ends validation at this table.
        if (!_infoConversations.equals(_existingConversations)) {
          // The message joins the table name and entity class, an "Expected:" section and a
          // "Found:" section. trimMargin strips everything up to each "|", so both descriptions
          // start on their own lines.
          return ValidationResult(false, """
              |conversations(network.columba.app.data.db.entity.ConversationEntity).
              | Expected:
              |""".trimMargin() + _infoConversations + """
              |
              | Found:
              |""".trimMargin() + _existingConversations)
        }
        // messages has a two-part key: id at position 1 and identityHash at position 2.
        // conversationHash belongs to a foreign key but not to the primary key, so its position is
        // 0.
        val _columnsMessages: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsMessages.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("conversationHash", TableInfo.Column("conversationHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("identityHash", TableInfo.Column("identityHash", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("content", TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("isFromMe", TableInfo.Column("isFromMe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("isRead", TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("fieldsJson", TableInfo.Column("fieldsJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("reactionsJson", TableInfo.Column("reactionsJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("deliveryMethod", TableInfo.Column("deliveryMethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("errorMessage", TableInfo.Column("errorMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("replyToMessageId", TableInfo.Column("replyToMessageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("receivedHopCount", TableInfo.Column("receivedHopCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("receivedInterface", TableInfo.Column("receivedInterface", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("receivedRssi", TableInfo.Column("receivedRssi", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("receivedSnr", TableInfo.Column("receivedSnr", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("receivedAt", TableInfo.Column("receivedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("sentInterface", TableInfo.Column("sentInterface", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("signatureVerified", TableInfo.Column("signatureVerified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMessages: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        // The column lists pair up by position: conversationHash maps to peerHash and identityHash
        // to identityHash. Swapping either list would describe a different key and fail the
        // comparison.
        _foreignKeysMessages.add(TableInfo.ForeignKey("conversations", "CASCADE", "NO ACTION", listOf("conversationHash", "identityHash"), listOf("peerHash", "identityHash")))
        _foreignKeysMessages.add(TableInfo.ForeignKey("local_identities", "CASCADE", "NO ACTION", listOf("identityHash"), listOf("identityHash")))
        // Six indices are expected, matching the six CREATE INDEX statements for messages, each
        // with one "ASC" per column.
        val _indicesMessages: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesMessages.add(TableInfo.Index("index_messages_conversationHash_identityHash", false, listOf("conversationHash", "identityHash"), listOf("ASC", "ASC")))
        _indicesMessages.add(TableInfo.Index("index_messages_identityHash", false, listOf("identityHash"), listOf("ASC")))
        _indicesMessages.add(TableInfo.Index("index_messages_timestamp", false, listOf("timestamp"), listOf("ASC")))
        _indicesMessages.add(TableInfo.Index("index_messages_conversationHash_identityHash_timestamp", false, listOf("conversationHash", "identityHash", "timestamp"), listOf("ASC", "ASC", "ASC")))
        _indicesMessages.add(TableInfo.Index("index_messages_conversationHash_identityHash_isFromMe_isRead", false, listOf("conversationHash", "identityHash", "isFromMe", "isRead"), listOf("ASC", "ASC", "ASC", "ASC")))
        _indicesMessages.add(TableInfo.Index("index_messages_replyToMessageId", false, listOf("replyToMessageId"), listOf("ASC")))
        val _infoMessages: TableInfo = TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages)
        val _existingMessages: TableInfo = read(connection, "messages")
        if (!_infoMessages.equals(_existingMessages)) {
          return ValidationResult(false, """
              |messages(network.columba.app.data.db.entity.MessageEntity).
              | Expected:
              |""".trimMargin() + _infoMessages + """
              |
              | Found:
              |""".trimMargin() + _existingMessages)
        }
        // announces has a single-column key, so destinationHash carries position 1 and every other
        // column 0.
        val _columnsAnnounces: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAnnounces.put("destinationHash", TableInfo.Column("destinationHash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnounces.put("peerName", TableInfo.Column("peerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnounces.put("publicKey", TableInfo.Column("publicKey", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnounces.put("appData", TableInfo.Column("appData", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnounces.put("hops", TableInfo.Column("hops", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnounces.put("lastSeenTimestamp", TableInfo.Column("lastSeenTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnounces.put("nodeType", TableInfo.Column("nodeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnounces.put("receivingInterface", TableInfo.Column("receivingInterface", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnounces.put("receivingInterfaceType", TableInfo.Column("receivingInterfaceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnounces.put("aspect", TableInfo.Column("aspect", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnounces.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnounces.put("favoritedTimestamp", TableInfo.Column("favoritedTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnounces.put("stampCost", TableInfo.Column("stampCost", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnounces.put("stampCostFlexibility", TableInfo.Column("stampCostFlexibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnounces.put("peeringCost", TableInfo.Column("peeringCost", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnounces.put("propagationTransferLimitKb", TableInfo.Column("propagationTransferLimitKb", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnounces.put("computedIdentityHash", TableInfo.Column("computedIdentityHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // An empty set still takes part in the comparison: it asserts that announces has no
        // foreign keys on disk.
        val _foreignKeysAnnounces: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesAnnounces: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesAnnounces.add(TableInfo.Index("index_announces_lastSeenTimestamp", false, listOf("lastSeenTimestamp"), listOf("ASC")))
        _indicesAnnounces.add(TableInfo.Index("index_announces_isFavorite_favoritedTimestamp", false, listOf("isFavorite", "favoritedTimestamp"), listOf("ASC", "ASC")))
        _indicesAnnounces.add(TableInfo.Index("index_announces_nodeType_lastSeenTimestamp", false, listOf("nodeType", "lastSeenTimestamp"), listOf("ASC", "ASC")))
        _indicesAnnounces.add(TableInfo.Index("index_announces_computedIdentityHash", false, listOf("computedIdentityHash"), listOf("ASC")))
        val _infoAnnounces: TableInfo = TableInfo("announces", _columnsAnnounces, _foreignKeysAnnounces, _indicesAnnounces)
        val _existingAnnounces: TableInfo = read(connection, "announces")
        if (!_infoAnnounces.equals(_existingAnnounces)) {
          return ValidationResult(false, """
              |announces(network.columba.app.data.db.entity.AnnounceEntity).
              | Expected:
              |""".trimMargin() + _infoAnnounces + """
              |
              | Found:
              |""".trimMargin() + _existingAnnounces)
        }
        // destinationHash and interfaceType take key positions 1 and 2, in the same order as
        // PRIMARY KEY(destinationHash, interfaceType).
        val _columnsAnnounceInterfaceSightings: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAnnounceInterfaceSightings.put("destinationHash", TableInfo.Column("destinationHash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnounceInterfaceSightings.put("interfaceType", TableInfo.Column("interfaceType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnounceInterfaceSightings.put("receivingInterface", TableInfo.Column("receivingInterface", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnounceInterfaceSightings.put("lastSeenTimestamp", TableInfo.Column("lastSeenTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnounceInterfaceSightings.put("hops", TableInfo.Column("hops", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAnnounceInterfaceSightings: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        // The only foreign key in the schema that does not point at local_identities or
        // conversations. Its parent is announces, on the same column name.
        _foreignKeysAnnounceInterfaceSightings.add(TableInfo.ForeignKey("announces", "CASCADE", "NO ACTION", listOf("destinationHash"), listOf("destinationHash")))
        val _indicesAnnounceInterfaceSightings: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesAnnounceInterfaceSightings.add(TableInfo.Index("index_announce_interface_sightings_destinationHash", false, listOf("destinationHash"), listOf("ASC")))
        _indicesAnnounceInterfaceSightings.add(TableInfo.Index("index_announce_interface_sightings_interfaceType_lastSeenTimestamp", false, listOf("interfaceType", "lastSeenTimestamp"), listOf("ASC", "ASC")))
        _indicesAnnounceInterfaceSightings.add(TableInfo.Index("index_announce_interface_sightings_lastSeenTimestamp", false, listOf("lastSeenTimestamp"), listOf("ASC")))
        val _infoAnnounceInterfaceSightings: TableInfo = TableInfo("announce_interface_sightings", _columnsAnnounceInterfaceSightings, _foreignKeysAnnounceInterfaceSightings, _indicesAnnounceInterfaceSightings)
        val _existingAnnounceInterfaceSightings: TableInfo = read(connection, "announce_interface_sightings")
        if (!_infoAnnounceInterfaceSightings.equals(_existingAnnounceInterfaceSightings)) {
          return ValidationResult(false, """
              |announce_interface_sightings(network.columba.app.data.db.entity.AnnounceInterfaceSightingEntity).
              | Expected:
              |""".trimMargin() + _infoAnnounceInterfaceSightings + """
              |
              | Found:
              |""".trimMargin() + _existingAnnounceInterfaceSightings)
        }
        // peer_identities expects three columns, no foreign keys and no indices, so an extra index
        // created on disk would fail validation.
        val _columnsPeerIdentities: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsPeerIdentities.put("peerHash", TableInfo.Column("peerHash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPeerIdentities.put("publicKey", TableInfo.Column("publicKey", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPeerIdentities.put("lastSeenTimestamp", TableInfo.Column("lastSeenTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPeerIdentities: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesPeerIdentities: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoPeerIdentities: TableInfo = TableInfo("peer_identities", _columnsPeerIdentities, _foreignKeysPeerIdentities, _indicesPeerIdentities)
        val _existingPeerIdentities: TableInfo = read(connection, "peer_identities")
        if (!_infoPeerIdentities.equals(_existingPeerIdentities)) {
          return ValidationResult(false, """
              |peer_identities(network.columba.app.data.db.entity.PeerIdentityEntity).
              | Expected:
              |""".trimMargin() + _infoPeerIdentities + """
              |
              | Found:
              |""".trimMargin() + _existingPeerIdentities)
        }
        // All five peer_icons columns are notNull, and destinationHash alone forms the key.
        val _columnsPeerIcons: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsPeerIcons.put("destinationHash", TableInfo.Column("destinationHash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPeerIcons.put("iconName", TableInfo.Column("iconName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPeerIcons.put("foregroundColor", TableInfo.Column("foregroundColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPeerIcons.put("backgroundColor", TableInfo.Column("backgroundColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPeerIcons.put("updatedTimestamp", TableInfo.Column("updatedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPeerIcons: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesPeerIcons: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoPeerIcons: TableInfo = TableInfo("peer_icons", _columnsPeerIcons, _foreignKeysPeerIcons, _indicesPeerIcons)
        val _existingPeerIcons: TableInfo = read(connection, "peer_icons")
        if (!_infoPeerIcons.equals(_existingPeerIcons)) {
          return ValidationResult(false, """
              |peer_icons(network.columba.app.data.db.entity.PeerIconEntity).
              | Expected:
              |""".trimMargin() + _infoPeerIcons + """
              |
              | Found:
              |""".trimMargin() + _existingPeerIcons)
        }
        // contacts uses the same key layout as conversations: destinationHash at position 1 and
        // identityHash at position 2, with a foreign key only on identityHash.
        val _columnsContacts: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsContacts.put("destinationHash", TableInfo.Column("destinationHash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("identityHash", TableInfo.Column("identityHash", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("publicKey", TableInfo.Column("publicKey", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("customNickname", TableInfo.Column("customNickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("notes", TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("tags", TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("addedTimestamp", TableInfo.Column("addedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("addedVia", TableInfo.Column("addedVia", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("lastInteractionTimestamp", TableInfo.Column("lastInteractionTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("isPinned", TableInfo.Column("isPinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("isMyRelay", TableInfo.Column("isMyRelay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysContacts: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        _foreignKeysContacts.add(TableInfo.ForeignKey("local_identities", "CASCADE", "NO ACTION", listOf("identityHash"), listOf("identityHash")))
        val _indicesContacts: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesContacts.add(TableInfo.Index("index_contacts_identityHash", false, listOf("identityHash"), listOf("ASC")))
        _indicesContacts.add(TableInfo.Index("index_contacts_identityHash_isPinned", false, listOf("identityHash", "isPinned"), listOf("ASC", "ASC")))
        val _infoContacts: TableInfo = TableInfo("contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts)
        val _existingContacts: TableInfo = read(connection, "contacts")
        if (!_infoContacts.equals(_existingContacts)) {
          return ValidationResult(false, """
              |contacts(network.columba.app.data.db.entity.ContactEntity).
              | Expected:
              |""".trimMargin() + _infoContacts + """
              |
              | Found:
              |""".trimMargin() + _existingContacts)
        }
        // id is INTEGER at key position 1. The rest of the block lists 56 more columns in the
        // CREATE statement's order, and only baseTheme is nullable.
        val _columnsCustomThemes: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCustomThemes.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("createdTimestamp", TableInfo.Column("createdTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("modifiedTimestamp", TableInfo.Column("modifiedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("baseTheme", TableInfo.Column("baseTheme", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("seedPrimary", TableInfo.Column("seedPrimary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("seedSecondary", TableInfo.Column("seedSecondary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("seedTertiary", TableInfo.Column("seedTertiary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightPrimary", TableInfo.Column("lightPrimary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightOnPrimary", TableInfo.Column("lightOnPrimary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightPrimaryContainer", TableInfo.Column("lightPrimaryContainer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightOnPrimaryContainer", TableInfo.Column("lightOnPrimaryContainer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightSecondary", TableInfo.Column("lightSecondary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightOnSecondary", TableInfo.Column("lightOnSecondary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightSecondaryContainer", TableInfo.Column("lightSecondaryContainer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightOnSecondaryContainer", TableInfo.Column("lightOnSecondaryContainer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightTertiary", TableInfo.Column("lightTertiary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightOnTertiary", TableInfo.Column("lightOnTertiary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightTertiaryContainer", TableInfo.Column("lightTertiaryContainer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightOnTertiaryContainer", TableInfo.Column("lightOnTertiaryContainer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightError", TableInfo.Column("lightError", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightOnError", TableInfo.Column("lightOnError", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightErrorContainer", TableInfo.Column("lightErrorContainer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightOnErrorContainer", TableInfo.Column("lightOnErrorContainer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightBackground", TableInfo.Column("lightBackground", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightOnBackground", TableInfo.Column("lightOnBackground", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightSurface", TableInfo.Column("lightSurface", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightOnSurface", TableInfo.Column("lightOnSurface", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightSurfaceVariant", TableInfo.Column("lightSurfaceVariant", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightOnSurfaceVariant", TableInfo.Column("lightOnSurfaceVariant", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightOutline", TableInfo.Column("lightOutline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("lightOutlineVariant", TableInfo.Column("lightOutlineVariant", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkPrimary", TableInfo.Column("darkPrimary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkOnPrimary", TableInfo.Column("darkOnPrimary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkPrimaryContainer", TableInfo.Column("darkPrimaryContainer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkOnPrimaryContainer", TableInfo.Column("darkOnPrimaryContainer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkSecondary", TableInfo.Column("darkSecondary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkOnSecondary", TableInfo.Column("darkOnSecondary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkSecondaryContainer", TableInfo.Column("darkSecondaryContainer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkOnSecondaryContainer", TableInfo.Column("darkOnSecondaryContainer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkTertiary", TableInfo.Column("darkTertiary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkOnTertiary", TableInfo.Column("darkOnTertiary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkTertiaryContainer", TableInfo.Column("darkTertiaryContainer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkOnTertiaryContainer", TableInfo.Column("darkOnTertiaryContainer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkError", TableInfo.Column("darkError", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkOnError", TableInfo.Column("darkOnError", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkErrorContainer", TableInfo.Column("darkErrorContainer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkOnErrorContainer", TableInfo.Column("darkOnErrorContainer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkBackground", TableInfo.Column("darkBackground", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkOnBackground", TableInfo.Column("darkOnBackground", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkSurface", TableInfo.Column("darkSurface", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkOnSurface", TableInfo.Column("darkOnSurface", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkSurfaceVariant", TableInfo.Column("darkSurfaceVariant", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkOnSurfaceVariant", TableInfo.Column("darkOnSurfaceVariant", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkOutline", TableInfo.Column("darkOutline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomThemes.put("darkOutlineVariant", TableInfo.Column("darkOutlineVariant", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // custom_themes expects no foreign keys and a single index on createdTimestamp.
        val _foreignKeysCustomThemes: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesCustomThemes: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesCustomThemes.add(TableInfo.Index("index_custom_themes_createdTimestamp", false, listOf("createdTimestamp"), listOf("ASC")))
        val _infoCustomThemes: TableInfo = TableInfo("custom_themes", _columnsCustomThemes, _foreignKeysCustomThemes, _indicesCustomThemes)
        val _existingCustomThemes: TableInfo = read(connection, "custom_themes")
        if (!_infoCustomThemes.equals(_existingCustomThemes)) {
          return ValidationResult(false, """
              |custom_themes(network.columba.app.data.db.entity.CustomThemeEntity).
              | Expected:
              |""".trimMargin() + _infoCustomThemes + """
              |
              | Found:
              |""".trimMargin() + _existingCustomThemes)
        }
        // local_identities is the parent of seven cascading keys yet declares no foreign keys of
        // its own, so its expected foreign-key set stays empty.
        val _columnsLocalIdentities: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsLocalIdentities.put("identityHash", TableInfo.Column("identityHash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalIdentities.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalIdentities.put("destinationHash", TableInfo.Column("destinationHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalIdentities.put("filePath", TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // keyData and encryptedKeyData are both nullable, matching the BLOB declarations without
        // NOT NULL in createAllTables.
        _columnsLocalIdentities.put("keyData", TableInfo.Column("keyData", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalIdentities.put("encryptedKeyData", TableInfo.Column("encryptedKeyData", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalIdentities.put("keyEncryptionVersion", TableInfo.Column("keyEncryptionVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalIdentities.put("passwordSalt", TableInfo.Column("passwordSalt", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalIdentities.put("passwordVerificationHash", TableInfo.Column("passwordVerificationHash", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalIdentities.put("createdTimestamp", TableInfo.Column("createdTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalIdentities.put("lastUsedTimestamp", TableInfo.Column("lastUsedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalIdentities.put("isActive", TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalIdentities.put("iconName", TableInfo.Column("iconName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalIdentities.put("iconForegroundColor", TableInfo.Column("iconForegroundColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalIdentities.put("iconBackgroundColor", TableInfo.Column("iconBackgroundColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLocalIdentities: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesLocalIdentities: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesLocalIdentities.add(TableInfo.Index("index_local_identities_lastUsedTimestamp", false, listOf("lastUsedTimestamp"), listOf("ASC")))
        _indicesLocalIdentities.add(TableInfo.Index("index_local_identities_isActive", false, listOf("isActive"), listOf("ASC")))
        val _infoLocalIdentities: TableInfo = TableInfo("local_identities", _columnsLocalIdentities, _foreignKeysLocalIdentities, _indicesLocalIdentities)
        val _existingLocalIdentities: TableInfo = read(connection, "local_identities")
        if (!_infoLocalIdentities.equals(_existingLocalIdentities)) {
          return ValidationResult(false, """
              |local_identities(network.columba.app.data.db.entity.LocalIdentityEntity).
              | Expected:
              |""".trimMargin() + _infoLocalIdentities + """
              |
              | Found:
              |""".trimMargin() + _existingLocalIdentities)
        }
        // The expected types mix REAL for latitude, longitude and accuracy with INTEGER for the
        // timestamps and approximateRadius.
        val _columnsReceivedLocations: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsReceivedLocations.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReceivedLocations.put("senderHash", TableInfo.Column("senderHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReceivedLocations.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReceivedLocations.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReceivedLocations.put("accuracy", TableInfo.Column("accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReceivedLocations.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReceivedLocations.put("expiresAt", TableInfo.Column("expiresAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReceivedLocations.put("receivedAt", TableInfo.Column("receivedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReceivedLocations.put("approximateRadius", TableInfo.Column("approximateRadius", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReceivedLocations.put("appearanceJson", TableInfo.Column("appearanceJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReceivedLocations: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesReceivedLocations: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesReceivedLocations.add(TableInfo.Index("index_received_locations_senderHash", false, listOf("senderHash"), listOf("ASC")))
        _indicesReceivedLocations.add(TableInfo.Index("index_received_locations_senderHash_timestamp", false, listOf("senderHash", "timestamp"), listOf("ASC", "ASC")))
        _indicesReceivedLocations.add(TableInfo.Index("index_received_locations_expiresAt", false, listOf("expiresAt"), listOf("ASC")))
        val _infoReceivedLocations: TableInfo = TableInfo("received_locations", _columnsReceivedLocations, _foreignKeysReceivedLocations, _indicesReceivedLocations)
        val _existingReceivedLocations: TableInfo = read(connection, "received_locations")
        if (!_infoReceivedLocations.equals(_existingReceivedLocations)) {
          return ValidationResult(false, """
              |received_locations(network.columba.app.data.db.entity.ReceivedLocationEntity).
              | Expected:
              |""".trimMargin() + _infoReceivedLocations + """
              |
              | Found:
              |""".trimMargin() + _existingReceivedLocations)
        }
        // offline_map_regions has twenty columns; id at position 1 is the only key column, and no
        // foreign keys are expected.
        val _columnsOfflineMapRegions: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsOfflineMapRegions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineMapRegions.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineMapRegions.put("centerLatitude", TableInfo.Column("centerLatitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineMapRegions.put("centerLongitude", TableInfo.Column("centerLongitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineMapRegions.put("radiusKm", TableInfo.Column("radiusKm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineMapRegions.put("minZoom", TableInfo.Column("minZoom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineMapRegions.put("maxZoom", TableInfo.Column("maxZoom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineMapRegions.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineMapRegions.put("mbtilesPath", TableInfo.Column("mbtilesPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineMapRegions.put("tileCount", TableInfo.Column("tileCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineMapRegions.put("sizeBytes", TableInfo.Column("sizeBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineMapRegions.put("downloadProgress", TableInfo.Column("downloadProgress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineMapRegions.put("errorMessage", TableInfo.Column("errorMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineMapRegions.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineMapRegions.put("completedAt", TableInfo.Column("completedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineMapRegions.put("source", TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineMapRegions.put("tileVersion", TableInfo.Column("tileVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineMapRegions.put("maplibreRegionId", TableInfo.Column("maplibreRegionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineMapRegions.put("localStylePath", TableInfo.Column("localStylePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineMapRegions.put("isDefault", TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysOfflineMapRegions: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesOfflineMapRegions: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesOfflineMapRegions.add(TableInfo.Index("index_offline_map_regions_createdAt", false, listOf("createdAt"), listOf("ASC")))
        _indicesOfflineMapRegions.add(TableInfo.Index("index_offline_map_regions_status", false, listOf("status"), listOf("ASC")))
        val _infoOfflineMapRegions: TableInfo = TableInfo("offline_map_regions", _columnsOfflineMapRegions, _foreignKeysOfflineMapRegions, _indicesOfflineMapRegions)
        val _existingOfflineMapRegions: TableInfo = read(connection, "offline_map_regions")
        if (!_infoOfflineMapRegions.equals(_existingOfflineMapRegions)) {
          return ValidationResult(false, """
              |offline_map_regions(network.columba.app.data.db.entity.OfflineMapRegionEntity).
              | Expected:
              |""".trimMargin() + _infoOfflineMapRegions + """
              |
              | Found:
              |""".trimMargin() + _existingOfflineMapRegions)
        }
        // rmsp_servers is checked for thirteen columns with dataSize as the only nullable one,
        // plus two single-column indices.
        val _columnsRmspServers: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsRmspServers.put("destinationHash", TableInfo.Column("destinationHash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRmspServers.put("serverName", TableInfo.Column("serverName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRmspServers.put("publicKey", TableInfo.Column("publicKey", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRmspServers.put("coverageGeohashes", TableInfo.Column("coverageGeohashes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRmspServers.put("minZoom", TableInfo.Column("minZoom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRmspServers.put("maxZoom", TableInfo.Column("maxZoom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRmspServers.put("formats", TableInfo.Column("formats", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRmspServers.put("layers", TableInfo.Column("layers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRmspServers.put("dataUpdatedTimestamp", TableInfo.Column("dataUpdatedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRmspServers.put("dataSize", TableInfo.Column("dataSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRmspServers.put("version", TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRmspServers.put("lastSeenTimestamp", TableInfo.Column("lastSeenTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRmspServers.put("hops", TableInfo.Column("hops", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRmspServers: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesRmspServers: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesRmspServers.add(TableInfo.Index("index_rmsp_servers_lastSeenTimestamp", false, listOf("lastSeenTimestamp"), listOf("ASC")))
        _indicesRmspServers.add(TableInfo.Index("index_rmsp_servers_hops", false, listOf("hops"), listOf("ASC")))
        val _infoRmspServers: TableInfo = TableInfo("rmsp_servers", _columnsRmspServers, _foreignKeysRmspServers, _indicesRmspServers)
        val _existingRmspServers: TableInfo = read(connection, "rmsp_servers")
        if (!_infoRmspServers.equals(_existingRmspServers)) {
          return ValidationResult(false, """
              |rmsp_servers(network.columba.app.data.db.entity.RmspServerEntity).
              | Expected:
              |""".trimMargin() + _infoRmspServers + """
              |
              | Found:
              |""".trimMargin() + _existingRmspServers)
        }
        // call_history has callAttemptId as its sole key column. The remaining columns all carry
        // position 0, including localIdentityHash, which is linked only through the foreign key
        // below.
        val _columnsCallHistory: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCallHistory.put("callAttemptId", TableInfo.Column("callAttemptId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCallHistory.put("localIdentityHash", TableInfo.Column("localIdentityHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCallHistory.put("remoteIdentityHash", TableInfo.Column("remoteIdentityHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCallHistory.put("direction", TableInfo.Column("direction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCallHistory.put("peerDisplayNameSnapshot", TableInfo.Column("peerDisplayNameSnapshot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCallHistory.put("codecProfileCode", TableInfo.Column("codecProfileCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCallHistory.put("attemptedAt", TableInfo.Column("attemptedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCallHistory.put("ringingAt", TableInfo.Column("ringingAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCallHistory.put("connectedAt", TableInfo.Column("connectedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCallHistory.put("endedAt", TableInfo.Column("endedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCallHistory.put("outcome", TableInfo.Column("outcome", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCallHistory.put("inferredEnding", TableInfo.Column("inferredEnding", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCallHistory.put("failureReason", TableInfo.Column("failureReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCallHistory.put("serviceInstanceId", TableInfo.Column("serviceInstanceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCallHistory: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        // The local column name, localIdentityHash, differs from the referenced one, identityHash.
        // The two lists give that mapping explicitly.
        _foreignKeysCallHistory.add(TableInfo.ForeignKey("local_identities", "CASCADE", "NO ACTION", listOf("localIdentityHash"), listOf("identityHash")))
        val _indicesCallHistory: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesCallHistory.add(TableInfo.Index("index_call_history_localIdentityHash_attemptedAt", false, listOf("localIdentityHash", "attemptedAt"), listOf("ASC", "ASC")))
        _indicesCallHistory.add(TableInfo.Index("index_call_history_remoteIdentityHash", false, listOf("remoteIdentityHash"), listOf("ASC")))
        val _infoCallHistory: TableInfo = TableInfo("call_history", _columnsCallHistory, _foreignKeysCallHistory, _indicesCallHistory)
        val _existingCallHistory: TableInfo = read(connection, "call_history")
        if (!_infoCallHistory.equals(_existingCallHistory)) {
          return ValidationResult(false, """
              |call_history(network.columba.app.data.db.entity.CallHistoryEntity).
              | Expected:
              |""".trimMargin() + _infoCallHistory + """
              |
              | Found:
              |""".trimMargin() + _existingCallHistory)
        }
        // Three required columns with callAttemptId as the key. The single expected foreign key
        // points at local_identities, not at call_history.
        val _columnsCallHistoryDeletions: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCallHistoryDeletions.put("callAttemptId", TableInfo.Column("callAttemptId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCallHistoryDeletions.put("localIdentityHash", TableInfo.Column("localIdentityHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCallHistoryDeletions.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCallHistoryDeletions: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        _foreignKeysCallHistoryDeletions.add(TableInfo.ForeignKey("local_identities", "CASCADE", "NO ACTION", listOf("localIdentityHash"), listOf("identityHash")))
        val _indicesCallHistoryDeletions: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesCallHistoryDeletions.add(TableInfo.Index("index_call_history_deletions_localIdentityHash", false, listOf("localIdentityHash"), listOf("ASC")))
        val _infoCallHistoryDeletions: TableInfo = TableInfo("call_history_deletions", _columnsCallHistoryDeletions, _foreignKeysCallHistoryDeletions, _indicesCallHistoryDeletions)
        val _existingCallHistoryDeletions: TableInfo = read(connection, "call_history_deletions")
        if (!_infoCallHistoryDeletions.equals(_existingCallHistoryDeletions)) {
          return ValidationResult(false, """
              |call_history_deletions(network.columba.app.data.db.entity.CallHistoryDeletionEntity).
              | Expected:
              |""".trimMargin() + _infoCallHistoryDeletions + """
              |
              | Found:
              |""".trimMargin() + _existingCallHistoryDeletions)
        }
        // The drafts key positions cover the same two columns as its foreign key into
        // conversations, which is what limits each conversation to one draft per identity.
        val _columnsDrafts: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsDrafts.put("conversationHash", TableInfo.Column("conversationHash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrafts.put("identityHash", TableInfo.Column("identityHash", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrafts.put("content", TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrafts.put("updatedTimestamp", TableInfo.Column("updatedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDrafts: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        // This mirrors the composite key on messages: conversationHash pairs with peerHash and
        // identityHash with identityHash.
        _foreignKeysDrafts.add(TableInfo.ForeignKey("conversations", "CASCADE", "NO ACTION", listOf("conversationHash", "identityHash"), listOf("peerHash", "identityHash")))
        _foreignKeysDrafts.add(TableInfo.ForeignKey("local_identities", "CASCADE", "NO ACTION", listOf("identityHash"), listOf("identityHash")))
        val _indicesDrafts: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesDrafts.add(TableInfo.Index("index_drafts_identityHash", false, listOf("identityHash"), listOf("ASC")))
        val _infoDrafts: TableInfo = TableInfo("drafts", _columnsDrafts, _foreignKeysDrafts, _indicesDrafts)
        val _existingDrafts: TableInfo = read(connection, "drafts")
        if (!_infoDrafts.equals(_existingDrafts)) {
          return ValidationResult(false, """
              |drafts(network.columba.app.data.db.entity.DraftEntity).
              | Expected:
              |""".trimMargin() + _infoDrafts + """
              |
              | Found:
              |""".trimMargin() + _existingDrafts)
        }
        // blocked_peers follows the per-identity key layout: peerHash at position 1 and
        // identityHash at position 2, cascading from local_identities.
        val _columnsBlockedPeers: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsBlockedPeers.put("peerHash", TableInfo.Column("peerHash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBlockedPeers.put("identityHash", TableInfo.Column("identityHash", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBlockedPeers.put("peerIdentityHash", TableInfo.Column("peerIdentityHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBlockedPeers.put("displayName", TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBlockedPeers.put("blockedTimestamp", TableInfo.Column("blockedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBlockedPeers.put("isBlackholeEnabled", TableInfo.Column("isBlackholeEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBlockedPeers.put("routingAspect", TableInfo.Column("routingAspect", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBlockedPeers: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        _foreignKeysBlockedPeers.add(TableInfo.ForeignKey("local_identities", "CASCADE", "NO ACTION", listOf("identityHash"), listOf("identityHash")))
        val _indicesBlockedPeers: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesBlockedPeers.add(TableInfo.Index("index_blocked_peers_identityHash", false, listOf("identityHash"), listOf("ASC")))
        val _infoBlockedPeers: TableInfo = TableInfo("blocked_peers", _columnsBlockedPeers, _foreignKeysBlockedPeers, _indicesBlockedPeers)
        val _existingBlockedPeers: TableInfo = read(connection, "blocked_peers")
        if (!_infoBlockedPeers.equals(_existingBlockedPeers)) {
          return ValidationResult(false, """
              |blocked_peers(network.columba.app.data.db.entity.BlockedPeerEntity).
              | Expected:
              |""".trimMargin() + _infoBlockedPeers + """
              |
              | Found:
              |""".trimMargin() + _existingBlockedPeers)
        }
        // Two columns, no foreign keys and no indices. interfaceId alone is the key.
        val _columnsInterfaceFirstSeen: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsInterfaceFirstSeen.put("interfaceId", TableInfo.Column("interfaceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInterfaceFirstSeen.put("firstSeenTimestamp", TableInfo.Column("firstSeenTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInterfaceFirstSeen: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesInterfaceFirstSeen: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoInterfaceFirstSeen: TableInfo = TableInfo("interface_first_seen", _columnsInterfaceFirstSeen, _foreignKeysInterfaceFirstSeen, _indicesInterfaceFirstSeen)
        val _existingInterfaceFirstSeen: TableInfo = read(connection, "interface_first_seen")
        if (!_infoInterfaceFirstSeen.equals(_existingInterfaceFirstSeen)) {
          return ValidationResult(false, """
              |interface_first_seen(network.columba.app.data.db.entity.InterfaceFirstSeenEntity).
              | Expected:
              |""".trimMargin() + _infoInterfaceFirstSeen + """
              |
              | Found:
              |""".trimMargin() + _existingInterfaceFirstSeen)
        }
        // peer_activity expects three required columns and nothing else.
        val _columnsPeerActivity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsPeerActivity.put("destinationHash", TableInfo.Column("destinationHash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPeerActivity.put("lastReceivedAt", TableInfo.Column("lastReceivedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPeerActivity.put("activityType", TableInfo.Column("activityType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPeerActivity: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesPeerActivity: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoPeerActivity: TableInfo = TableInfo("peer_activity", _columnsPeerActivity, _foreignKeysPeerActivity, _indicesPeerActivity)
        val _existingPeerActivity: TableInfo = read(connection, "peer_activity")
        if (!_infoPeerActivity.equals(_existingPeerActivity)) {
          return ValidationResult(false, """
              |peer_activity(network.columba.app.data.db.entity.PeerActivityEntity).
              | Expected:
              |""".trimMargin() + _infoPeerActivity + """
              |
              | Found:
              |""".trimMargin() + _existingPeerActivity)
        }
        // The smallest table in the schema: one column that is also the key, with empty
        // foreign-key and index sets.
        val _columnsPeerActivityEvents: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsPeerActivityEvents.put("eventId", TableInfo.Column("eventId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPeerActivityEvents: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesPeerActivityEvents: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoPeerActivityEvents: TableInfo = TableInfo("peer_activity_events", _columnsPeerActivityEvents, _foreignKeysPeerActivityEvents, _indicesPeerActivityEvents)
        val _existingPeerActivityEvents: TableInfo = read(connection, "peer_activity_events")
        if (!_infoPeerActivityEvents.equals(_existingPeerActivityEvents)) {
          return ValidationResult(false, """
              |peer_activity_events(network.columba.app.data.db.entity.PeerActivityEventEntity).
              | Expected:
              |""".trimMargin() + _infoPeerActivityEvents + """
              |
              | Found:
              |""".trimMargin() + _existingPeerActivityEvents)
        }
        // identityHash is at key position 1 and messageHash at position 2. The empty foreign-key
        // set confirms that these rows are not tied to local_identities.
        val _columnsPendingDeliveryStatus: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsPendingDeliveryStatus.put("identityHash", TableInfo.Column("identityHash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingDeliveryStatus.put("messageHash", TableInfo.Column("messageHash", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingDeliveryStatus.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingDeliveryStatus.put("deliveryMethod", TableInfo.Column("deliveryMethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingDeliveryStatus.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPendingDeliveryStatus: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesPendingDeliveryStatus: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoPendingDeliveryStatus: TableInfo = TableInfo("pending_delivery_status", _columnsPendingDeliveryStatus, _foreignKeysPendingDeliveryStatus, _indicesPendingDeliveryStatus)
        val _existingPendingDeliveryStatus: TableInfo = read(connection, "pending_delivery_status")
        if (!_infoPendingDeliveryStatus.equals(_existingPendingDeliveryStatus)) {
          return ValidationResult(false, """
              |pending_delivery_status(network.columba.app.data.db.entity.PendingDeliveryStatusEntity).
              | Expected:
              |""".trimMargin() + _infoPendingDeliveryStatus + """
              |
              | Found:
              |""".trimMargin() + _existingPendingDeliveryStatus)
        }
        // id is the sole key column, while destinationHash is kept distinct by the unique index
        // below rather than by the key.
        val _columnsPreferredPropagationNodes: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsPreferredPropagationNodes.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPreferredPropagationNodes.put("destinationHash", TableInfo.Column("destinationHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPreferredPropagationNodes.put("priority", TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPreferredPropagationNodes.put("networkRestriction", TableInfo.Column("networkRestriction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPreferredPropagationNodes.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPreferredPropagationNodes.put("displayName", TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // publicKey is expected as TEXT here, whereas announces, peer_identities and contacts
        // store their publicKey columns as BLOB.
        _columnsPreferredPropagationNodes.put("publicKey", TableInfo.Column("publicKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPreferredPropagationNodes.put("lastFailureCode", TableInfo.Column("lastFailureCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPreferredPropagationNodes.put("lastFailureExplanation", TableInfo.Column("lastFailureExplanation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPreferredPropagationNodes.put("lastFailureAt", TableInfo.Column("lastFailureAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPreferredPropagationNodes: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesPreferredPropagationNodes: MutableSet<TableInfo.Index> = LinkedHashSet()
        // The second argument is true, the only unique index checked in this method. Dropping
        // UNIQUE from the CREATE statement would make this comparison fail.
        _indicesPreferredPropagationNodes.add(TableInfo.Index("index_preferred_propagation_nodes_destinationHash", true, listOf("destinationHash"), listOf("ASC")))
        _indicesPreferredPropagationNodes.add(TableInfo.Index("index_preferred_propagation_nodes_priority", false, listOf("priority"), listOf("ASC")))
        val _infoPreferredPropagationNodes: TableInfo = TableInfo("preferred_propagation_nodes", _columnsPreferredPropagationNodes, _foreignKeysPreferredPropagationNodes, _indicesPreferredPropagationNodes)
        val _existingPreferredPropagationNodes: TableInfo = read(connection, "preferred_propagation_nodes")
        if (!_infoPreferredPropagationNodes.equals(_existingPreferredPropagationNodes)) {
          return ValidationResult(false, """
              |preferred_propagation_nodes(network.columba.app.data.db.entity.PreferredPropagationNodeEntity).
              | Expected:
              |""".trimMargin() + _infoPreferredPropagationNodes + """
              |
              | Found:
              |""".trimMargin() + _existingPreferredPropagationNodes)
        }
        // Reached only when every one of the twenty-one comparisons matched.
        return ValidationResult(true, null)
      }
    }
    // Returns the anonymous delegate object. Room holds it and calls its methods with each
    // connection it opens or migrates.
    return _openDelegate
  }

  /**
   * Tells Room which tables to watch for changes. Writes to a table left out of the list would not
   * notify observers of queries on it.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Empty, because no table here has FTS shadow tables.
    val _shadowTablesMap: MutableMap<String, String> = LinkedHashMap()
    // Empty, because the schema defines no views.
    val _viewTables: MutableMap<String, Set<String>> = LinkedHashMap()
    // The same twenty-one names used by createAllTables, in the same order.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "conversations", "messages", "announces", "announce_interface_sightings", "peer_identities", "peer_icons", "contacts", "custom_themes", "local_identities", "received_locations", "offline_map_regions", "rmsp_servers", "call_history", "call_history_deletions", "drafts", "blocked_peers", "interface_first_seen", "peer_activity", "peer_activity_events", "pending_delivery_status", "preferred_propagation_nodes")
  }

  /**
   * Deletes all rows from every app table but keeps the tables, indices and room_master_table.
   */
  public override fun clearAllTables() {
    // true tells performClear that the schema has foreign keys, which it needs because seven
    // tables cascade from local_identities and three more depend on conversations or announces.
    super.performClear(true, "conversations", "messages", "announces", "announce_interface_sightings", "peer_identities", "peer_icons", "contacts", "custom_themes", "local_identities", "received_locations", "offline_map_regions", "rmsp_servers", "call_history", "call_history_deletions", "drafts", "blocked_peers", "interface_first_seen", "peer_activity", "peer_activity_events", "pending_delivery_status", "preferred_propagation_nodes")
  }

  /**
   * Maps each of the nineteen DAO interfaces to the converter classes its impl reports. Each list
   * is taken from the impl's companion function, so what it contains depends on that impl.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    // Each key is the DAO interface, not the impl class, paired with the list read from that
    // interface's impl.
    _typeConvertersMap.put(ConversationDao::class, ConversationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MessageDao::class, MessageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AnnounceDao::class, AnnounceDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PeerIdentityDao::class, PeerIdentityDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PeerActivityDao::class, PeerActivityDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PeerIconDao::class, PeerIconDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ContactDao::class, ContactDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CustomThemeDao::class, CustomThemeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LocalIdentityDao::class, LocalIdentityDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ReceivedLocationDao::class, ReceivedLocationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(OfflineMapRegionDao::class, OfflineMapRegionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RmspServerDao::class, RmspServerDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DraftDao::class, DraftDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BlockedPeerDao::class, BlockedPeerDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(InterfaceFirstSeenDao::class, InterfaceFirstSeenDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CallHistoryDao::class, CallHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CallHistoryDeletionDao::class, CallHistoryDeletionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PendingDeliveryStatusDao::class, PendingDeliveryStatusDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PreferredPropagationNodeDao::class, PreferredPropagationNodeDao_Impl.getRequiredConverters())
    // A LinkedHashMap keeps the DAO order used above. Its key set names exactly the nineteen DAOs
    // exposed by the accessors below.
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so Room receives an empty set.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = LinkedHashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list. Room is given no auto-migrations from this class, whatever specs are
   * passed in.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  /**
   * Reads the lazy field, so the first call builds ConversationDao_Impl and every later call
   * returns that same object for the life of this database instance.
   */
  public override fun conversationDao(): ConversationDao = _conversationDao.value

  /**
   * Same pattern: returns the cached MessageDao_Impl, building it on the first call.
   */
  public override fun messageDao(): MessageDao = _messageDao.value

  /**
   * Returns the single AnnounceDao_Impl held by _announceDao.
   */
  public override fun announceDao(): AnnounceDao = _announceDao.value

  /**
   * Returns the single PeerIdentityDao_Impl held by _peerIdentityDao.
   */
  public override fun peerIdentityDao(): PeerIdentityDao = _peerIdentityDao.value

  /**
   * Returns the cached PeerActivityDao_Impl.
   */
  public override fun peerActivityDao(): PeerActivityDao = _peerActivityDao.value

  /**
   * Returns the cached PeerIconDao_Impl.
   */
  public override fun peerIconDao(): PeerIconDao = _peerIconDao.value

  /**
   * Returns the cached ContactDao_Impl, built on first use.
   */
  public override fun contactDao(): ContactDao = _contactDao.value

  /**
   * Returns the cached CustomThemeDao_Impl, built on first use.
   */
  public override fun customThemeDao(): CustomThemeDao = _customThemeDao.value

  /**
   * Returns the cached LocalIdentityDao_Impl.
   */
  public override fun localIdentityDao(): LocalIdentityDao = _localIdentityDao.value

  /**
   * Returns the cached ReceivedLocationDao_Impl.
   */
  public override fun receivedLocationDao(): ReceivedLocationDao = _receivedLocationDao.value

  /**
   * Returns the cached OfflineMapRegionDao_Impl.
   */
  public override fun offlineMapRegionDao(): OfflineMapRegionDao = _offlineMapRegionDao.value

  /**
   * Returns the cached RmspServerDao_Impl.
   */
  public override fun rmspServerDao(): RmspServerDao = _rmspServerDao.value

  /**
   * Returns the cached DraftDao_Impl.
   */
  public override fun draftDao(): DraftDao = _draftDao.value

  /**
   * Returns the cached BlockedPeerDao_Impl.
   */
  public override fun blockedPeerDao(): BlockedPeerDao = _blockedPeerDao.value

  /**
   * Returns the cached InterfaceFirstSeenDao_Impl.
   */
  public override fun interfaceFirstSeenDao(): InterfaceFirstSeenDao = _interfaceFirstSeenDao.value

  /**
   * Returns the cached CallHistoryDao_Impl.
   */
  public override fun callHistoryDao(): CallHistoryDao = _callHistoryDao.value

  /**
   * Returns the cached CallHistoryDeletionDao_Impl.
   */
  public override fun callHistoryDeletionDao(): CallHistoryDeletionDao = _callHistoryDeletionDao.value

  /**
   * Returns the cached PendingDeliveryStatusDao_Impl.
   */
  public override fun pendingDeliveryStatusDao(): PendingDeliveryStatusDao = _pendingDeliveryStatusDao.value

  /**
   * Returns the cached PreferredPropagationNodeDao_Impl, the last of the nineteen accessors, each
   * of which is backed by its own lazy field.
   */
  public override fun preferredPropagationNodeDao(): PreferredPropagationNodeDao = _preferredPropagationNodeDao.value
}

// Kotlin cannot name the library's `SQLite` and `DBUtil` facade classes; these forward to the
// top-level functions behind them.
private object SQLite { fun execSQL(connection: SQLiteConnection, sql: String): Unit = connection.execSQL(sql) }

/**
 * Only onPreMigrate calls this. The library function is named with its full package because an
 * unqualified dropFtsSyncTriggers inside this object would resolve to the object's own member and
 * call itself.
 */
private object DBUtil { fun dropFtsSyncTriggers(connection: SQLiteConnection): Unit = androidx.room.util.dropFtsSyncTriggers(connection) }
