/*
 * Provides app-wide infrastructure to the Hilt singleton component: a supervisor coroutine scope,
 * a UTC clock, the Default and IO dispatchers, the interface database with its DAO, and the
 * InterfaceConfigManager. Methods marked @Singleton run once per component and their result is
 * shared. The dispatcher and DAO methods carry no scope, so each injection calls them again. The
 * scope made here reaches InterfaceConfigManager through the applicationScope parameter of
 * provideInterfaceConfigManager.
 */
package network.columba.app.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.time.Clock
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import network.columba.app.data.crypto.IdentityKeyProvider
import network.columba.app.data.database.InterfaceDatabase
import network.columba.app.data.database.dao.InterfaceDao
import network.columba.app.data.db.ColumbaDatabase
import network.columba.app.data.repository.ConversationRepository
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.repository.InterfaceRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.service.AutoAnnounceManager
import network.columba.app.service.IdentityResolutionManager
import network.columba.app.service.InterfaceConfigManager
import network.columba.app.service.MessageCollector
import network.columba.app.service.PropagationNodeManager
import network.columba.app.service.manager.InterfaceTransportObserver

@Module
@InstallIn(SingletonComponent::class)
object InterfaceDatabaseModule {
    /** File name of the interface database under the app's database directory. */
    const val DATABASE_NAME = "interface_database"

    /** App-wide scope; a failing child does not cancel the others. */
    @Provides
    @Singleton
    fun provideApplicationScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Reports the system's current instant with its zone fixed to UTC, whatever the device's time
     * zone is.
     */
    @Provides
    @Singleton
    fun provideClock(): Clock = Clock.systemUTC()

    /**
     * Unscoped, yet every call returns the same process-wide Dispatchers.Default pool, which is
     * meant for CPU-bound work.
     */
    @Provides
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    /**
     * Dispatchers.IO, the pool meant for blocking database and file calls.
     */
    @Provides
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * Built once per process, so every consumer shares one database object for the file named
     * DATABASE_NAME. Room opens that file on first access, not in build().
     */
    @Provides
    @Singleton
    fun provideInterfaceDatabase(
        @ApplicationContext context: Context,
        applicationScope: CoroutineScope,
        databaseProvider: Provider<InterfaceDatabase>,
    ): InterfaceDatabase = Room.databaseBuilder(context, InterfaceDatabase::class.java, DATABASE_NAME).build()

    /**
     * Asks the shared database for its DAO on every injection instead of keeping one.
     */
    @Provides
    fun provideInterfaceDao(database: InterfaceDatabase): InterfaceDao = database.interfaceDao()

    /**
     * Passes its fifteen arguments straight to the constructor in declaration order; because it is
     * a singleton, one manager serves the whole app.
     */
    @Provides
    @Singleton
    fun provideInterfaceConfigManager(
        @ApplicationContext context: Context,
        rnsCore: RnsCore,
        transportAdmin: RnsTransportAdmin,
        interfaceRepository: InterfaceRepository,
        identityRepository: IdentityRepository,
        identityKeyProvider: IdentityKeyProvider,
        conversationRepository: ConversationRepository,
        messageCollector: MessageCollector,
        columbaDatabase: ColumbaDatabase,
        settingsRepository: SettingsRepository,
        autoAnnounceManager: AutoAnnounceManager,
        identityResolutionManager: IdentityResolutionManager,
        propagationNodeManager: PropagationNodeManager,
        interfaceTransportObserver: InterfaceTransportObserver,
        applicationScope: CoroutineScope,
    ): InterfaceConfigManager =
        InterfaceConfigManager(
            context,
            rnsCore,
            transportAdmin,
            interfaceRepository,
            identityRepository,
            identityKeyProvider,
            conversationRepository,
            messageCollector,
            columbaDatabase,
            settingsRepository,
            autoAnnounceManager,
            identityResolutionManager,
            propagationNodeManager,
            interfaceTransportObserver,
            applicationScope,
        )
}
