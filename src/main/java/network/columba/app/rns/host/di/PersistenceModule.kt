/*
 * Supplies the service's storage objects as singletons: two DAOs from one lazily opened Room
 * database, the settings accessor, the contacts gate built on that accessor, and the call
 * recorder. Both DAO providers go through database(context), so they share one ColumbaDatabase for
 * as long as the application context stays the same.
 */
package network.columba.app.rns.host.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import network.columba.app.data.db.ColumbaDatabase
import network.columba.app.data.db.dao.CallHistoryDao
import network.columba.app.data.db.dao.CallHistoryDeletionDao
import network.columba.app.data.di.DatabaseModule
import network.columba.app.rns.api.call.CallLifecycleRecorder
import network.columba.app.rns.host.call.ServiceCallLifecycle
import network.columba.app.rns.host.persistence.CallsFromContactsGate
import network.columba.app.rns.host.persistence.ServiceSettingsAccessor

/** What the network service stores: its settings and the call history. */
@Module
@InstallIn(SingletonComponent::class)
object PersistenceModule {
    /** The service's own handle on the app's database file, opened on first use. */
    @Volatile
    private var database: ColumbaDatabase? = null

    /** The application that [database] was opened for: a new one (as in each test) opens it anew. */
    @Volatile
    private var databaseOwner: Context? = null

    /**
     * The fast path reads the volatile fields without locking. Only a missing database, or one
     * opened for a different application context, enters the lock.
     */
    private fun database(context: Context): ColumbaDatabase =
        database?.takeIf { databaseOwner === context.applicationContext } ?: synchronized(this) {
            // Checks again under the lock, so two threads that both missed the fast path build
            // only one database.
            database?.takeIf { databaseOwner === context.applicationContext } ?: Room
                .databaseBuilder(context, ColumbaDatabase::class.java, DatabaseModule.DATABASE_NAME)
                .build()
                .also {
                    // Sets database before databaseOwner; a reader that sees the new database with
                    // the old owner simply falls through to the lock.
                    database = it
                    databaseOwner = context.applicationContext
                }
        }

    @Provides
    @Singleton
    fun provideCallHistoryDao(
        @ApplicationContext context: Context,
    ): CallHistoryDao = database(context).callHistoryDao()

    @Provides
    @Singleton
    fun provideCallHistoryDeletionDao(
        @ApplicationContext context: Context,
    ): CallHistoryDeletionDao = database(context).callHistoryDeletionDao()

    @Provides
    @Singleton
    fun provideServiceSettingsAccessor(
        @ApplicationContext context: Context,
    ): ServiceSettingsAccessor = ServiceSettingsAccessor(context)

    /**
     * Receives the same singleton ServiceSettingsAccessor that provideServiceSettingsAccessor
     * creates, so the gate and other users read one accessor.
     */
    @Provides
    @Singleton
    fun provideCallsFromContactsGate(
        @ApplicationContext context: Context,
        settingsAccessor: ServiceSettingsAccessor,
    ): CallsFromContactsGate = CallsFromContactsGate(context, settingsAccessor)

    /**
     * Binds the interface to ServiceCallLifecycle, so anything asking for CallLifecycleRecorder
     * gets the implementation that writes call history.
     */
    @Provides
    @Singleton
    fun provideCallLifecycleRecorder(lifecycle: ServiceCallLifecycle): CallLifecycleRecorder = lifecycle
}
