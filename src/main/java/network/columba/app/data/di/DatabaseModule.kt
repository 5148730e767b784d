/*
 * Hilt module that builds the app's single Room database and hands out its DAOs and an I/O
 * coroutine dispatcher. The database is built once per singleton component from the application
 * context. Each DAO binding is unscoped and just calls the matching accessor on that shared
 * database, so all DAOs read and write the same store. The generated factory classes call into
 * this object through its INSTANCE.
 */
package network.columba.app.data.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import network.columba.app.data.db.ColumbaDatabase
import network.columba.app.data.db.dao.AnnounceDao
import network.columba.app.data.db.dao.BlockedPeerDao
import network.columba.app.data.db.dao.ContactDao
import network.columba.app.data.db.dao.ConversationDao
import network.columba.app.data.db.dao.CustomThemeDao
import network.columba.app.data.db.dao.DraftDao
import network.columba.app.data.db.dao.InterfaceFirstSeenDao
import network.columba.app.data.db.dao.LocalIdentityDao
import network.columba.app.data.db.dao.MessageDao
import network.columba.app.data.db.dao.OfflineMapRegionDao
import network.columba.app.data.db.dao.PeerActivityDao
import network.columba.app.data.db.dao.PeerIconDao
import network.columba.app.data.db.dao.PeerIdentityDao
import network.columba.app.data.db.dao.PreferredPropagationNodeDao
import network.columba.app.data.db.dao.ReceivedLocationDao
import network.columba.app.data.db.dao.RmspServerDao

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    /** File name of the Room database under the app's database directory. */
    const val DATABASE_NAME = "columba_database"

    @Provides
    @Singleton
    fun provideColumbaDatabase(
        @ApplicationContext context: Context,
    ): ColumbaDatabase = Room.databaseBuilder(context, ColumbaDatabase::class.java, DATABASE_NAME).build()

    /**
     * Any unqualified CoroutineDispatcher injected anywhere in the app resolves to Dispatchers.IO.
     * Adding a second unqualified CoroutineDispatcher binding to this component would clash with
     * this one.
     */
    @Provides
    @Singleton
    fun provideIODispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * The DAO providers carry no scope, so each injection asks the shared database for the DAO
     * again rather than reusing one cached here.
     */
    @Provides
    fun provideLocalIdentityDao(database: ColumbaDatabase): LocalIdentityDao = database.localIdentityDao()

    @Provides
    fun provideCustomThemeDao(database: ColumbaDatabase): CustomThemeDao = database.customThemeDao()

    @Provides
    fun provideConversationDao(database: ColumbaDatabase): ConversationDao = database.conversationDao()

    @Provides
    fun provideMessageDao(database: ColumbaDatabase): MessageDao = database.messageDao()

    @Provides
    fun providePeerIdentityDao(database: ColumbaDatabase): PeerIdentityDao = database.peerIdentityDao()

    @Provides
    fun provideDraftDao(database: ColumbaDatabase): DraftDao = database.draftDao()

    @Provides
    fun provideAnnounceDao(database: ColumbaDatabase): AnnounceDao = database.announceDao()

    @Provides
    fun provideContactDao(database: ColumbaDatabase): ContactDao = database.contactDao()

    @Provides
    fun providePeerIconDao(database: ColumbaDatabase): PeerIconDao = database.peerIconDao()

    @Provides
    fun providePreferredPropagationNodeDao(database: ColumbaDatabase): PreferredPropagationNodeDao = database.preferredPropagationNodeDao()

    @Provides
    fun provideBlockedPeerDao(database: ColumbaDatabase): BlockedPeerDao = database.blockedPeerDao()

    @Provides
    fun provideReceivedLocationDao(database: ColumbaDatabase): ReceivedLocationDao = database.receivedLocationDao()

    @Provides
    fun provideOfflineMapRegionDao(database: ColumbaDatabase): OfflineMapRegionDao = database.offlineMapRegionDao()

    @Provides
    fun provideRmspServerDao(database: ColumbaDatabase): RmspServerDao = database.rmspServerDao()

    @Provides
    fun provideInterfaceFirstSeenDao(database: ColumbaDatabase): InterfaceFirstSeenDao = database.interfaceFirstSeenDao()

    /**
     * Like the other DAO providers, this depends on the database binding, so requesting it first
     * builds the database.
     */
    @Provides
    fun providePeerActivityDao(database: ColumbaDatabase): PeerActivityDao = database.peerActivityDao()
}
