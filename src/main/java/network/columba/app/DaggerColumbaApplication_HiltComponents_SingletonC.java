/*
 * Builds and wires the application's object graph for Hilt. A Builder seeded with the
 * application-context module creates one SingletonCImpl. Its four initialize steps fill provider
 * fields with DoubleCheck-wrapped SwitchingProviders, so each singleton is built once, on its
 * first get(). Child components for activity-retained, activity, fragment, view, view-model and
 * service scopes come from builders that carry references to their parent components, and every
 * binding they hand out ends in the singleton providers. Each SwitchingProvider turns an integer
 * id into one construction expression, so nothing is built until it is asked for. View models are
 * built fresh on each request and published through class-keyed maps.
 */
package network.columba.app;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.time.Clock;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import network.columba.app.audio.CallMicrophoneAdmissionCoordinator;
import network.columba.app.audio.MicrophoneAdmissionArbiter;
import network.columba.app.data.crypto.IdentityKeyEncryptor;
import network.columba.app.data.crypto.IdentityKeyMigrator;
import network.columba.app.data.crypto.IdentityKeyProvider;
import network.columba.app.data.database.InterfaceDatabase;
import network.columba.app.data.database.dao.InterfaceDao;
import network.columba.app.data.db.ColumbaDatabase;
import network.columba.app.data.db.dao.AnnounceDao;
import network.columba.app.data.db.dao.BlockedPeerDao;
import network.columba.app.data.db.dao.CallHistoryDao;
import network.columba.app.data.db.dao.CallHistoryDeletionDao;
import network.columba.app.data.db.dao.ContactDao;
import network.columba.app.data.db.dao.ConversationDao;
import network.columba.app.data.db.dao.CustomThemeDao;
import network.columba.app.data.db.dao.DraftDao;
import network.columba.app.data.db.dao.InterfaceFirstSeenDao;
import network.columba.app.data.db.dao.LocalIdentityDao;
import network.columba.app.data.db.dao.MessageDao;
import network.columba.app.data.db.dao.OfflineMapRegionDao;
import network.columba.app.data.db.dao.PeerActivityDao;
import network.columba.app.data.db.dao.PeerIconDao;
import network.columba.app.data.db.dao.PeerIdentityDao;
import network.columba.app.data.db.dao.PreferredPropagationNodeDao;
import network.columba.app.data.db.dao.ReceivedLocationDao;
import network.columba.app.data.db.dao.RmspServerDao;
import network.columba.app.data.di.DatabaseModule_ProvideAnnounceDaoFactory;
import network.columba.app.data.di.DatabaseModule_ProvideBlockedPeerDaoFactory;
import network.columba.app.data.di.DatabaseModule_ProvideColumbaDatabaseFactory;
import network.columba.app.data.di.DatabaseModule_ProvideContactDaoFactory;
import network.columba.app.data.di.DatabaseModule_ProvideConversationDaoFactory;
import network.columba.app.data.di.DatabaseModule_ProvideCustomThemeDaoFactory;
import network.columba.app.data.di.DatabaseModule_ProvideDraftDaoFactory;
import network.columba.app.data.di.DatabaseModule_ProvideIODispatcherFactory;
import network.columba.app.data.di.DatabaseModule_ProvideInterfaceFirstSeenDaoFactory;
import network.columba.app.data.di.DatabaseModule_ProvideLocalIdentityDaoFactory;
import network.columba.app.data.di.DatabaseModule_ProvideMessageDaoFactory;
import network.columba.app.data.di.DatabaseModule_ProvideOfflineMapRegionDaoFactory;
import network.columba.app.data.di.DatabaseModule_ProvidePeerActivityDaoFactory;
import network.columba.app.data.di.DatabaseModule_ProvidePeerIconDaoFactory;
import network.columba.app.data.di.DatabaseModule_ProvidePeerIdentityDaoFactory;
import network.columba.app.data.di.DatabaseModule_ProvidePreferredPropagationNodeDaoFactory;
import network.columba.app.data.di.DatabaseModule_ProvideReceivedLocationDaoFactory;
import network.columba.app.data.di.DatabaseModule_ProvideRmspServerDaoFactory;
import network.columba.app.data.repository.AnnounceRepository;
import network.columba.app.data.repository.BleStatusRepository;
import network.columba.app.data.repository.BlockedPeerRepository;
import network.columba.app.data.repository.CallHistoryRepository;
import network.columba.app.data.repository.ContactRepository;
import network.columba.app.data.repository.ConversationRepository;
import network.columba.app.data.repository.CustomThemeRepository;
import network.columba.app.data.repository.IdentityRepository;
import network.columba.app.data.repository.OfflineMapRegionRepository;
import network.columba.app.data.repository.PeerActivityRepository;
import network.columba.app.data.repository.PreferredPropagationNodeRepository;
import network.columba.app.data.repository.ReceivedLocationRepository;
import network.columba.app.data.repository.RmspServerRepository;
import network.columba.app.data.storage.AttachmentStorageManager;
import network.columba.app.di.InterfaceDatabaseModule_ProvideApplicationScopeFactory;
import network.columba.app.di.InterfaceDatabaseModule_ProvideClockFactory;
import network.columba.app.di.InterfaceDatabaseModule_ProvideDefaultDispatcherFactory;
import network.columba.app.di.InterfaceDatabaseModule_ProvideInterfaceConfigManagerFactory;
import network.columba.app.di.InterfaceDatabaseModule_ProvideInterfaceDaoFactory;
import network.columba.app.di.InterfaceDatabaseModule_ProvideInterfaceDatabaseFactory;
import network.columba.app.di.InterfaceDatabaseModule_ProvideIoDispatcherFactory;
import network.columba.app.map.MapLibreOfflineManager;
import network.columba.app.map.MapTileSourceManager;
import network.columba.app.migration.MigrationExporter;
import network.columba.app.migration.MigrationImporter;
import network.columba.app.nomadnet.NomadNetImageCache;
import network.columba.app.nomadnet.NomadNetPageCache;
import network.columba.app.notifications.CallNotificationHelper;
import network.columba.app.notifications.NotificationHelper;
import network.columba.app.repository.InterfaceRepository;
import network.columba.app.repository.SettingsRepository;
import network.columba.app.rns.api.RnsBackend;
import network.columba.app.rns.api.RnsCore;
import network.columba.app.rns.api.RnsLxmf;
import network.columba.app.rns.api.RnsNomadnet;
import network.columba.app.rns.api.RnsTelemetry;
import network.columba.app.rns.api.RnsTelephony;
import network.columba.app.rns.api.RnsTransportAdmin;
import network.columba.app.rns.api.call.CallLifecycleRecorder;
import network.columba.app.rns.backend.py.ChaquopyRnsBackend;
import network.columba.app.rns.host.HostBackendModule_ProvideCallCoordinatorFactory;
import network.columba.app.rns.host.HostBackendModule_ProvideChaquopyRnsBackendFactory;
import network.columba.app.rns.host.HostBackendModule_ProvideLocalRnsBackendFactory;
import network.columba.app.rns.host.HostBackendModule_ProvidePythonCallManagerFactory;
import network.columba.app.rns.host.HostBackendModule_ProvidePythonNetworkTransportFactory;
import network.columba.app.rns.host.PythonCallManager;
import network.columba.app.rns.host.PythonNetworkTransport;
import network.columba.app.rns.host.ReticulumService;
import network.columba.app.rns.host.ReticulumService_MembersInjector;
import network.columba.app.rns.host.call.ServiceCallLifecycle;
import network.columba.app.rns.host.call.ServiceProcessIdentity;
import network.columba.app.rns.host.di.PersistenceModule_ProvideCallHistoryDaoFactory;
import network.columba.app.rns.host.di.PersistenceModule_ProvideCallHistoryDeletionDaoFactory;
import network.columba.app.rns.host.di.PersistenceModule_ProvideCallLifecycleRecorderFactory;
import network.columba.app.rns.host.di.PersistenceModule_ProvideCallsFromContactsGateFactory;
import network.columba.app.rns.host.di.PersistenceModule_ProvideServiceSettingsAccessorFactory;
import network.columba.app.rns.host.di.ProcessAwareBackendModule_ProvideProcessTypeFactory;
import network.columba.app.rns.host.di.ProcessAwareBackendModule_ProvideRnsBackendFactory;
import network.columba.app.rns.host.di.ProcessAwareBackendModule_ProvideRnsCoreFactory;
import network.columba.app.rns.host.di.ProcessAwareBackendModule_ProvideRnsLxmfFactory;
import network.columba.app.rns.host.di.ProcessAwareBackendModule_ProvideRnsNomadnetFactory;
import network.columba.app.rns.host.di.ProcessAwareBackendModule_ProvideRnsTelemetryFactory;
import network.columba.app.rns.host.di.ProcessAwareBackendModule_ProvideRnsTelephonyFactory;
import network.columba.app.rns.host.di.ProcessAwareBackendModule_ProvideRnsTransportAdminFactory;
import network.columba.app.rns.host.persistence.BackendInitializer;
import network.columba.app.rns.host.persistence.CallsFromContactsGate;
import network.columba.app.rns.host.persistence.ServiceSettingsAccessor;
import network.columba.app.rns.host.process.ProcessType;
import network.columba.app.service.ActiveConversationManager;
import network.columba.app.service.AttachmentStorageService;
import network.columba.app.service.AutoAnnounceManager;
import network.columba.app.service.ConversationLinkManager;
import network.columba.app.service.IdentityResolutionManager;
import network.columba.app.service.IncomingCallPresenter;
import network.columba.app.service.InterfaceConfigManager;
import network.columba.app.service.InterfaceImportManager;
import network.columba.app.service.LocationSharingManager;
import network.columba.app.service.MessageCollector;
import network.columba.app.service.PropagationNodeManager;
import network.columba.app.service.RadioCraftUpdates;
import network.columba.app.service.TelemetryCollectorManager;
import network.columba.app.service.UpdateChecker;
import network.columba.app.service.manager.InterfaceTransportObserver;
import network.columba.app.service.manager.RnsTransportRecoveryManager;
import network.columba.app.startup.ConfigApplyFlagManager;
import network.columba.app.startup.ServiceIdentityVerifier;
import network.columba.app.startup.StartupConfigLoader;
import network.columba.app.util.CrashReportManager;
import network.columba.app.viewmodel.AnnounceStreamViewModel;
import network.columba.app.viewmodel.AnnounceStreamViewModel_HiltModules;
import network.columba.app.viewmodel.AnnounceStreamViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.AnnounceStreamViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.ApkSharingViewModel;
import network.columba.app.viewmodel.ApkSharingViewModel_HiltModules;
import network.columba.app.viewmodel.ApkSharingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.ApkSharingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.AttachmentViewModel;
import network.columba.app.viewmodel.AttachmentViewModel_HiltModules;
import network.columba.app.viewmodel.AttachmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.AttachmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.BleConnectionsViewModel;
import network.columba.app.viewmodel.BleConnectionsViewModel_HiltModules;
import network.columba.app.viewmodel.BleConnectionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.BleConnectionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.BlockedUsersViewModel;
import network.columba.app.viewmodel.BlockedUsersViewModel_HiltModules;
import network.columba.app.viewmodel.BlockedUsersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.BlockedUsersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.CallDetailsViewModel;
import network.columba.app.viewmodel.CallDetailsViewModel_HiltModules;
import network.columba.app.viewmodel.CallDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.CallDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.CallViewModel;
import network.columba.app.viewmodel.CallViewModel_HiltModules;
import network.columba.app.viewmodel.CallViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.CallViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.ChatsInterfaceStatusViewModel;
import network.columba.app.viewmodel.ChatsInterfaceStatusViewModel_HiltModules;
import network.columba.app.viewmodel.ChatsInterfaceStatusViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.ChatsInterfaceStatusViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.ChatsViewModel;
import network.columba.app.viewmodel.ChatsViewModel_HiltModules;
import network.columba.app.viewmodel.ChatsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.ChatsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.ContactsViewModel;
import network.columba.app.viewmodel.ContactsViewModel_HiltModules;
import network.columba.app.viewmodel.ContactsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.ContactsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.DebugViewModel;
import network.columba.app.viewmodel.DebugViewModel_HiltModules;
import network.columba.app.viewmodel.DebugViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.DebugViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.DiscoveredInterfacesViewModel;
import network.columba.app.viewmodel.DiscoveredInterfacesViewModel_HiltModules;
import network.columba.app.viewmodel.DiscoveredInterfacesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.DiscoveredInterfacesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.FlasherViewModel;
import network.columba.app.viewmodel.FlasherViewModel_HiltModules;
import network.columba.app.viewmodel.FlasherViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.FlasherViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.IdentityManagerViewModel;
import network.columba.app.viewmodel.IdentityManagerViewModel_HiltModules;
import network.columba.app.viewmodel.IdentityManagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.IdentityManagerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.IdentityUnlockViewModel;
import network.columba.app.viewmodel.IdentityUnlockViewModel_HiltModules;
import network.columba.app.viewmodel.IdentityUnlockViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.IdentityUnlockViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.InterfaceImportViewModel;
import network.columba.app.viewmodel.InterfaceImportViewModel_HiltModules;
import network.columba.app.viewmodel.InterfaceImportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.InterfaceImportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.InterfaceManagementViewModel;
import network.columba.app.viewmodel.InterfaceManagementViewModel_HiltModules;
import network.columba.app.viewmodel.InterfaceManagementViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.InterfaceManagementViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.InterfaceStatsViewModel;
import network.columba.app.viewmodel.InterfaceStatsViewModel_HiltModules;
import network.columba.app.viewmodel.InterfaceStatsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.InterfaceStatsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.MapViewModel;
import network.columba.app.viewmodel.MapViewModel_HiltModules;
import network.columba.app.viewmodel.MapViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.MapViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.MessageDetailViewModel;
import network.columba.app.viewmodel.MessageDetailViewModel_HiltModules;
import network.columba.app.viewmodel.MessageDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.MessageDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.MessagingViewModel;
import network.columba.app.viewmodel.MessagingViewModel_HiltModules;
import network.columba.app.viewmodel.MessagingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.MessagingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.MigrationViewModel;
import network.columba.app.viewmodel.MigrationViewModel_HiltModules;
import network.columba.app.viewmodel.MigrationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.MigrationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.NewCallPickerViewModel;
import network.columba.app.viewmodel.NewCallPickerViewModel_HiltModules;
import network.columba.app.viewmodel.NewCallPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.NewCallPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.NewCallViewModel;
import network.columba.app.viewmodel.NewCallViewModel_HiltModules;
import network.columba.app.viewmodel.NewCallViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.NewCallViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.NomadNetAutoIdentifyViewModel;
import network.columba.app.viewmodel.NomadNetAutoIdentifyViewModel_HiltModules;
import network.columba.app.viewmodel.NomadNetAutoIdentifyViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.NomadNetAutoIdentifyViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.NomadNetBrowserViewModel;
import network.columba.app.viewmodel.NomadNetBrowserViewModel_HiltModules;
import network.columba.app.viewmodel.NomadNetBrowserViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.NomadNetBrowserViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.NotificationSettingsViewModel;
import network.columba.app.viewmodel.NotificationSettingsViewModel_HiltModules;
import network.columba.app.viewmodel.NotificationSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.NotificationSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.OfflineMapDownloadViewModel;
import network.columba.app.viewmodel.OfflineMapDownloadViewModel_HiltModules;
import network.columba.app.viewmodel.OfflineMapDownloadViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.OfflineMapDownloadViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.OfflineMapsViewModel;
import network.columba.app.viewmodel.OfflineMapsViewModel_HiltModules;
import network.columba.app.viewmodel.OfflineMapsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.OfflineMapsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.OnboardingViewModel;
import network.columba.app.viewmodel.OnboardingViewModel_HiltModules;
import network.columba.app.viewmodel.OnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.PropagationNodesViewModel;
import network.columba.app.viewmodel.PropagationNodesViewModel_HiltModules;
import network.columba.app.viewmodel.PropagationNodesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.PropagationNodesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.PyxisUpdaterViewModel;
import network.columba.app.viewmodel.PyxisUpdaterViewModel_HiltModules;
import network.columba.app.viewmodel.PyxisUpdaterViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.PyxisUpdaterViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.RNodeWizardViewModel;
import network.columba.app.viewmodel.RNodeWizardViewModel_HiltModules;
import network.columba.app.viewmodel.RNodeWizardViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.RNodeWizardViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.SettingsViewModel;
import network.columba.app.viewmodel.SettingsViewModel_HiltModules;
import network.columba.app.viewmodel.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.TcpClientWizardViewModel;
import network.columba.app.viewmodel.TcpClientWizardViewModel_HiltModules;
import network.columba.app.viewmodel.TcpClientWizardViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.TcpClientWizardViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.ThemeEditorViewModel;
import network.columba.app.viewmodel.ThemeEditorViewModel_HiltModules;
import network.columba.app.viewmodel.ThemeEditorViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.ThemeEditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import network.columba.app.viewmodel.ThemeManagementViewModel;
import network.columba.app.viewmodel.ThemeManagementViewModel_HiltModules;
import network.columba.app.viewmodel.ThemeManagementViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import network.columba.app.viewmodel.ThemeManagementViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

import tech.torlando.lxst.core.CallCoordinator;

/**
 * Only holds the nested component classes and builders; it keeps no state, and the private
 * constructor stops instances. The one way into the graph is builder(), then
 * applicationContextModule(...), then build(), which yields the root component that owns every
 * singleton.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DaggerColumbaApplication_HiltComponents_SingletonC {
  // Nothing creates this outer class: callers go through the static builder() and the nested
  // types.
  private DaggerColumbaApplication_HiltComponents_SingletonC() {
  }

  // Each call returns a new, empty Builder. Two builders built separately give two independent
  // graphs with separate singletons, such as two ColumbaDatabase instances.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the single required seed, the ApplicationContextModule, before the root component can
  // be built. Every Context or Application that the graph hands out is read from this module.
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called; build() refuses to run while it is
     * null.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Preconditions.checkNotNull throws a NullPointerException right here on a null argument, so
      // the error shows up where the module is passed in rather than later inside build().
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Returns the public SingletonC type while the object behind it is the private SingletonCImpl.
     * Calling build() twice on one Builder gives two roots that share the module object but have
     * separate provider fields, so each root builds its own singletons.
     */
    public ColumbaApplication_HiltComponents.SingletonC build() {
      // checkBuilderRequirement throws an IllegalStateException naming ApplicationContextModule
      // when the setter was never called. This check is what makes the module mandatory; without
      // it, every Context lookup would fail much later.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Creates the activity-retained component, which sits between the singleton root and the
  // activity and view-model components. It is reached through
  // SingletonCImpl.retainedComponentBuilder(), so it always knows its root.
  private static final class ActivityRetainedCBuilder implements ColumbaApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Required seed for the retained component; build() fails while this is still null.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder is rejected at once with a NullPointerException instead of reaching the
      // component constructor.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ColumbaApplication_HiltComponents.ActivityRetainedC build() {
      // Throws an IllegalStateException if savedStateHandleHolder(...) was skipped. On success a
      // new ActivityRetainedCImpl is made, with its own ActivityRetainedLifecycle provider.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Builds an ActivityC. It keeps both the root and the retained component, because the activity
  // component gives out view-model builders that must attach to that same retained component.
  private static final class ActivityCBuilder implements ColumbaApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The Activity seed; it must be set before build().
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Null activities are rejected here, so ActivityCImpl never sees a null seed.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ColumbaApplication_HiltComponents.ActivityC build() {
      // Fails with an IllegalStateException when no Activity was set. Otherwise the new
      // ActivityCImpl is wired to the exact root and retained component this builder was made
      // with.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Builds a FragmentC under a given activity component. It carries the whole parent chain (root,
  // retained, activity) because fragment lookups send view-model factory requests to the activity.
  private static final class FragmentCBuilder implements ColumbaApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Fragment seed; it must be non-null and set before build().
     */
    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public ColumbaApplication_HiltComponents.FragmentC build() {
      // A missing fragment fails here with an IllegalStateException. The three stored parents are
      // passed on unchanged, so a fragment component always shares its activity's retained
      // component.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builds the component for views inside a fragment. It is made only by
  // FragmentCImpl.viewWithFragmentComponentBuilder(), which supplies all four ancestors.
  private static final class ViewWithFragmentCBuilder implements ColumbaApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * View seed; it must be non-null and set before build().
     */
    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ColumbaApplication_HiltComponents.ViewWithFragmentC build() {
      // Fails with an IllegalStateException when view(...) was not called. Otherwise it creates a
      // ViewWithFragmentCImpl bound to the stored four-level chain.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builds the component for views attached straight to an activity. Its parent chain stops at the
  // activity, with no fragment level.
  private static final class ViewCBuilder implements ColumbaApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ColumbaApplication_HiltComponents.ViewC build() {
      // A missing view fails here. The resulting ViewCImpl keeps only root, retained and activity
      // parents.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Builds one ViewModelCImpl each time a view model is created. It is made by ActivityCImpl,
  // either handed to the view-model factory or returned from getViewModelComponentBuilder().
  // Setters may be called in any order; build() checks both seeds.
  private static final class ViewModelCBuilder implements ColumbaApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The per-view-model SavedStateHandle; the built component stores it and passes it to the view
     * models that take one.
     */
    private SavedStateHandle savedStateHandle;

    /**
     * Lifecycle seed that must be set, even though no view model here takes it as a constructor
     * argument.
     */
    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle fails at once with a NullPointerException.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // A null lifecycle fails at once with a NullPointerException.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ColumbaApplication_HiltComponents.ViewModelC build() {
      // The handle is checked first, so when both seeds are missing the IllegalStateException
      // names SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Each build creates a new ViewModelCImpl with its own 37 SwitchingProviders, bound to the
      // retained component given to this builder.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Builds the service component. Its only parent is the singleton root, so a service sees root
  // bindings and nothing from activity scopes.
  private static final class ServiceCBuilder implements ColumbaApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Service seed; build() rejects a missing one.
     */
    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ColumbaApplication_HiltComponents.ServiceC build() {
      // Fails with an IllegalStateException when service(...) was skipped; otherwise it makes a
      // ServiceCImpl over the same root.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Component for views hosted in a fragment. It only keeps its ancestors, so any binding it gives
  // out comes from them.
  private static final class ViewWithFragmentCImpl extends ColumbaApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Self reference in the same pattern the other components use to pass themselves to their own
     * child builders.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    /**
     * Stores the four ancestors; the view argument is checked by the builder before this
     * constructor runs.
     */
    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Fragment-level component. It defines no bindings of its own: view-model lookups go to the
  // activity component, and view components are built with this fragment as their parent.
  private static final class FragmentCImpl extends ColumbaApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Used to hand this fragment component to the view-with-fragment builder without another
     * reference to this.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Sends the lookup to the activity component. A fragment's view models therefore use the
      // same key set and are built by a ViewModelCBuilder tied to the activity's retained
      // component, not to any fragment-specific state.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment along with its three ancestors, so the view-with-fragment component
      // keeps the full chain down to the root.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Component for activity-level views. It keeps its parents and defines no bindings of its own.
  private static final class ViewCImpl extends ColumbaApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Activity-level component. It injects MainActivity from root singletons and builds the
  // view-model factory. View-model lookups from this activity and its fragments all pass through
  // getHiltInternalFactoryFactory here.
  private static final class ActivityCImpl extends ColumbaApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Lets child builders receive this activity component as their parent.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      // Public injection entry point; all the work happens in injectMainActivity2.
      injectMainActivity2(mainActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call builds a new InternalFactoryFactory from a newly built key map and a new
      // ViewModelCBuilder. The factory is what later builds a ViewModelCImpl per view model,
      // always under this activity's retained component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // The raw map keyed by class-name strings is wrapped by LazyClassKeyMap, so callers can look
      // it up with Class objects. A new map is built on every call; nothing is cached.
      return LazyClassKeyMap.<Boolean>of(keySetMapOfClassOfObjectAndBooleanBuilder());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder each time, so each view model built through it gets its own
      // ViewModelCImpl and SavedStateHandle.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Child fragment components receive this activity and its parents, which keeps view-model
      // lookups for fragments pointed at this same activity.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views built here get the activity chain without a fragment level.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Sets five fields, each from a root singleton provider. The first get() on any of them builds
     * that object and whatever it needs. For example, the transport-admin lookup goes through the
     * process-aware RnsBackend, which is built then if nothing earlier asked for it.
     * MainActivityVisibility comes from a DoubleCheck provider, so the activity receives the same
     * instance that IncomingCallPresenter is built with.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectSettingsRepository(instance, singletonCImpl.settingsRepositoryProvider.get());
      MainActivity_MembersInjector.injectInterfaceRepository(instance, singletonCImpl.interfaceRepositoryProvider.get());
      MainActivity_MembersInjector.injectCrashReportManager(instance, singletonCImpl.crashReportManagerProvider.get());
      MainActivity_MembersInjector.injectTransportAdmin(instance, singletonCImpl.provideRnsTransportAdminProvider.get());
      MainActivity_MembersInjector.injectMainActivityVisibility(instance, singletonCImpl.mainActivityVisibilityProvider.get());
      return instance;
    }

    /**
     * One entry per view model: the key is the class-name string held by that view model's
     * KeyModule LazyMapKey, and the value comes from its KeyModule.provide(). The 37 given to
     * MapBuilder matches the 37 puts. A new view model needs an entry here, a provider field, a
     * SwitchingProvider case and a map entry in ViewModelCImpl, or lookups for it will not match.
     */
    Map keySetMapOfClassOfObjectAndBooleanBuilder() {
      return MapBuilder.<String, Boolean>newMapBuilder(37).put(AnnounceStreamViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AnnounceStreamViewModel_HiltModules.KeyModule.provide()).put(ApkSharingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ApkSharingViewModel_HiltModules.KeyModule.provide()).put(AttachmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AttachmentViewModel_HiltModules.KeyModule.provide()).put(BleConnectionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BleConnectionsViewModel_HiltModules.KeyModule.provide()).put(BlockedUsersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BlockedUsersViewModel_HiltModules.KeyModule.provide()).put(CallDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CallDetailsViewModel_HiltModules.KeyModule.provide()).put(CallViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CallViewModel_HiltModules.KeyModule.provide()).put(ChatsInterfaceStatusViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChatsInterfaceStatusViewModel_HiltModules.KeyModule.provide()).put(ChatsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChatsViewModel_HiltModules.KeyModule.provide()).put(ContactsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ContactsViewModel_HiltModules.KeyModule.provide()).put(DebugViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DebugViewModel_HiltModules.KeyModule.provide()).put(DiscoveredInterfacesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DiscoveredInterfacesViewModel_HiltModules.KeyModule.provide()).put(FlasherViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FlasherViewModel_HiltModules.KeyModule.provide()).put(IdentityManagerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, IdentityManagerViewModel_HiltModules.KeyModule.provide()).put(IdentityUnlockViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, IdentityUnlockViewModel_HiltModules.KeyModule.provide()).put(InterfaceImportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, InterfaceImportViewModel_HiltModules.KeyModule.provide()).put(InterfaceManagementViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, InterfaceManagementViewModel_HiltModules.KeyModule.provide()).put(InterfaceStatsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, InterfaceStatsViewModel_HiltModules.KeyModule.provide()).put(MapViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MapViewModel_HiltModules.KeyModule.provide()).put(MessageDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MessageDetailViewModel_HiltModules.KeyModule.provide()).put(MessagingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MessagingViewModel_HiltModules.KeyModule.provide()).put(MigrationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MigrationViewModel_HiltModules.KeyModule.provide()).put(NewCallPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NewCallPickerViewModel_HiltModules.KeyModule.provide()).put(NewCallViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NewCallViewModel_HiltModules.KeyModule.provide()).put(NomadNetAutoIdentifyViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NomadNetAutoIdentifyViewModel_HiltModules.KeyModule.provide()).put(NomadNetBrowserViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NomadNetBrowserViewModel_HiltModules.KeyModule.provide()).put(NotificationSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NotificationSettingsViewModel_HiltModules.KeyModule.provide()).put(OfflineMapDownloadViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OfflineMapDownloadViewModel_HiltModules.KeyModule.provide()).put(OfflineMapsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OfflineMapsViewModel_HiltModules.KeyModule.provide()).put(OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OnboardingViewModel_HiltModules.KeyModule.provide()).put(PropagationNodesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PropagationNodesViewModel_HiltModules.KeyModule.provide()).put(PyxisUpdaterViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PyxisUpdaterViewModel_HiltModules.KeyModule.provide()).put(RNodeWizardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RNodeWizardViewModel_HiltModules.KeyModule.provide()).put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsViewModel_HiltModules.KeyModule.provide()).put(TcpClientWizardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TcpClientWizardViewModel_HiltModules.KeyModule.provide()).put(ThemeEditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ThemeEditorViewModel_HiltModules.KeyModule.provide()).put(ThemeManagementViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ThemeManagementViewModel_HiltModules.KeyModule.provide()).build();
    }
  }

  // Short-lived component, one per view-model creation, holding that view model's
  // SavedStateHandle. The view model is built by one of 37 unscoped SwitchingProviders, and every
  // non-handle argument comes from root singletons.
  private static final class ViewModelCImpl extends ColumbaApplication_HiltComponents.ViewModelC {
    /**
     * Read directly by the view models built with ids 5, 8, 17, 18 and 35; the other view models
     * do not take a handle.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed to every SwitchingProvider so the cases that need the handle can read it from this
     * component.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * None of these view-model providers is wrapped in DoubleCheck. Every get() builds a new view
     * model, and keeping it alive is left to whoever calls the provider.
     */
    private Provider<AnnounceStreamViewModel> announceStreamViewModelProvider;

    private Provider<ApkSharingViewModel> apkSharingViewModelProvider;

    private Provider<AttachmentViewModel> attachmentViewModelProvider;

    private Provider<BleConnectionsViewModel> bleConnectionsViewModelProvider;

    private Provider<BlockedUsersViewModel> blockedUsersViewModelProvider;

    private Provider<CallDetailsViewModel> callDetailsViewModelProvider;

    private Provider<CallViewModel> callViewModelProvider;

    private Provider<ChatsInterfaceStatusViewModel> chatsInterfaceStatusViewModelProvider;

    private Provider<ChatsViewModel> chatsViewModelProvider;

    private Provider<ContactsViewModel> contactsViewModelProvider;

    private Provider<DebugViewModel> debugViewModelProvider;

    private Provider<DiscoveredInterfacesViewModel> discoveredInterfacesViewModelProvider;

    private Provider<FlasherViewModel> flasherViewModelProvider;

    private Provider<IdentityManagerViewModel> identityManagerViewModelProvider;

    private Provider<IdentityUnlockViewModel> identityUnlockViewModelProvider;

    private Provider<InterfaceImportViewModel> interfaceImportViewModelProvider;

    private Provider<InterfaceManagementViewModel> interfaceManagementViewModelProvider;

    private Provider<InterfaceStatsViewModel> interfaceStatsViewModelProvider;

    private Provider<MapViewModel> mapViewModelProvider;

    private Provider<MessageDetailViewModel> messageDetailViewModelProvider;

    private Provider<MessagingViewModel> messagingViewModelProvider;

    private Provider<MigrationViewModel> migrationViewModelProvider;

    private Provider<NewCallPickerViewModel> newCallPickerViewModelProvider;

    private Provider<NewCallViewModel> newCallViewModelProvider;

    private Provider<NomadNetAutoIdentifyViewModel> nomadNetAutoIdentifyViewModelProvider;

    private Provider<NomadNetBrowserViewModel> nomadNetBrowserViewModelProvider;

    private Provider<NotificationSettingsViewModel> notificationSettingsViewModelProvider;

    private Provider<OfflineMapDownloadViewModel> offlineMapDownloadViewModelProvider;

    private Provider<OfflineMapsViewModel> offlineMapsViewModelProvider;

    private Provider<OnboardingViewModel> onboardingViewModelProvider;

    private Provider<PropagationNodesViewModel> propagationNodesViewModelProvider;

    private Provider<PyxisUpdaterViewModel> pyxisUpdaterViewModelProvider;

    private Provider<RNodeWizardViewModel> rNodeWizardViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<TcpClientWizardViewModel> tcpClientWizardViewModelProvider;

    private Provider<ThemeEditorViewModel> themeEditorViewModelProvider;

    private Provider<ThemeManagementViewModel> themeManagementViewModelProvider;

    /**
     * Stores the parents and handle, then runs both initialize steps. Both must finish before
     * getHiltViewModelMap() is used, or the map would hold null providers. Handing this to the
     * SwitchingProviders during construction is harmless because they read fields only inside
     * get().
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // Assigns the providers for ids 0 through 24.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      // Assigns the remaining providers, ids 25 through 36.
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Each field's id must equal the case in SwitchingProvider.get that builds its type. Because
      // the cast in get() is unchecked, a mismatched id would return the wrong view model and fail
      // only later, with a ClassCastException where the caller uses it.
      this.announceStreamViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.apkSharingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.attachmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.bleConnectionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.blockedUsersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.callDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.callViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.chatsInterfaceStatusViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.chatsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.contactsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.debugViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.discoveredInterfacesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.flasherViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.identityManagerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.identityUnlockViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.interfaceImportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.interfaceManagementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.interfaceStatsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.mapViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.messageDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.messagingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.migrationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.newCallPickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.newCallViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.nomadNetAutoIdentifyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Continues the id sequence from 25. Ids follow the same alphabetical order as the fields
      // and the map entries.
      this.nomadNetBrowserViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.notificationSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.offlineMapDownloadViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.offlineMapsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.onboardingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.propagationNodesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.pyxisUpdaterViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.rNodeWizardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.tcpClientWizardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.themeEditorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.themeManagementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Builds a new map on every call from the providers assigned in the constructor.
      // LazyClassKeyMap lets the caller look up a view model's provider by its Class.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(hiltViewModelMapMapOfClassOfObjectAndProviderOfViewModelBuilder());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // The assisted-creation map is always empty, so every view model here is built through the
      // plain provider map.
      return Collections.<Class<?>, Object>emptyMap();
    }

    Map hiltViewModelMapMapOfClassOfObjectAndProviderOfViewModelBuilder() {
      // Keys come from each view model's BindsModule LazyMapKey name, and values are the unscoped
      // providers cast to raw Provider so they fit the Provider<ViewModel> value type. MapBuilder
      // is given the size 37, one entry per view model, listed in the same order as the key map in
      // ActivityCImpl.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(37).put(AnnounceStreamViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) announceStreamViewModelProvider)).put(ApkSharingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) apkSharingViewModelProvider)).put(AttachmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) attachmentViewModelProvider)).put(BleConnectionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) bleConnectionsViewModelProvider)).put(BlockedUsersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) blockedUsersViewModelProvider)).put(CallDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) callDetailsViewModelProvider)).put(CallViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) callViewModelProvider)).put(ChatsInterfaceStatusViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) chatsInterfaceStatusViewModelProvider)).put(ChatsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) chatsViewModelProvider)).put(ContactsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) contactsViewModelProvider)).put(DebugViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) debugViewModelProvider)).put(DiscoveredInterfacesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) discoveredInterfacesViewModelProvider)).put(FlasherViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) flasherViewModelProvider)).put(IdentityManagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) identityManagerViewModelProvider)).put(IdentityUnlockViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) identityUnlockViewModelProvider)).put(InterfaceImportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) interfaceImportViewModelProvider)).put(InterfaceManagementViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) interfaceManagementViewModelProvider)).put(InterfaceStatsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) interfaceStatsViewModelProvider)).put(MapViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mapViewModelProvider)).put(MessageDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) messageDetailViewModelProvider)).put(MessagingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) messagingViewModelProvider)).put(MigrationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) migrationViewModelProvider)).put(NewCallPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) newCallPickerViewModelProvider)).put(NewCallViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) newCallViewModelProvider)).put(NomadNetAutoIdentifyViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) nomadNetAutoIdentifyViewModelProvider)).put(NomadNetBrowserViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) nomadNetBrowserViewModelProvider)).put(NotificationSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) notificationSettingsViewModelProvider)).put(OfflineMapDownloadViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) offlineMapDownloadViewModelProvider)).put(OfflineMapsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) offlineMapsViewModelProvider)).put(OnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) onboardingViewModelProvider)).put(PropagationNodesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) propagationNodesViewModelProvider)).put(PyxisUpdaterViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) pyxisUpdaterViewModelProvider)).put(RNodeWizardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) rNodeWizardViewModelProvider)).put(SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingsViewModelProvider)).put(TcpClientWizardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) tcpClientWizardViewModelProvider)).put(ThemeEditorViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) themeEditorViewModelProvider)).put(ThemeManagementViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) themeManagementViewModelProvider)).build();
    }

    /**
     * One provider class serves all 37 view-model bindings; the id chosen when the field is
     * assigned decides which constructor call get() runs.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction; it selects the case in get() and must stay within 0 to 36.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Every call runs the selected case in full and returns a new instance. Arguments that are
        // root singletons are looked up at that moment, so the first view model that needs one
        // causes it to be built.
        switch (id) {
          case 0: // network.columba.app.viewmodel.AnnounceStreamViewModel 
          // Pulls seven root singletons. If this is the first view model after launch, the RnsCore
          // lookup may build the process-aware RnsBackend chain first, and the
          // IdentityResolutionManager lookup builds the contact and conversation repositories it
          // depends on.
          return (T) new AnnounceStreamViewModel(singletonCImpl.provideRnsCoreProvider.get(), singletonCImpl.announceRepositoryProvider.get(), singletonCImpl.contactRepositoryProvider.get(), singletonCImpl.propagationNodeManagerProvider.get(), singletonCImpl.identityRepositoryProvider.get(), singletonCImpl.blockedPeerRepositoryProvider.get(), singletonCImpl.identityResolutionManagerProvider.get());

          case 1: // network.columba.app.viewmodel.ApkSharingViewModel 
          // Passes the Application object from the module, not the Context binding the other view
          // models use.
          return (T) new ApkSharingViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 2: // network.columba.app.viewmodel.AttachmentViewModel 
          // The attachment storage service is a root singleton, so every AttachmentViewModel
          // shares one instance.
          return (T) new AttachmentViewModel(singletonCImpl.attachmentStorageServiceProvider.get());

          case 3: // network.columba.app.viewmodel.BleConnectionsViewModel 
          // BleStatusRepository needs the transport-admin facade, so its first lookup may build
          // the RnsBackend chain.
          return (T) new BleConnectionsViewModel(singletonCImpl.bleStatusRepositoryProvider.get());

          case 4: // network.columba.app.viewmodel.BlockedUsersViewModel 
          // Two singletons; BlockedPeerRepository is built from five DAOs taken straight from the
          // root's DAO helpers.
          return (T) new BlockedUsersViewModel(singletonCImpl.blockedPeerRepositoryProvider.get(), singletonCImpl.provideRnsCoreProvider.get());

          case 5: // network.columba.app.viewmodel.CallDetailsViewModel 
          // Receives this component's SavedStateHandle first, followed by five singletons that
          // include both the telephony facade and the call-history repository.
          return (T) new CallDetailsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.callHistoryRepositoryProvider.get(), singletonCImpl.announceRepositoryProvider.get(), singletonCImpl.blockedPeerRepositoryProvider.get(), singletonCImpl.provideRnsCoreProvider.get(), singletonCImpl.provideRnsTelephonyProvider.get());

          case 6: // network.columba.app.viewmodel.CallViewModel 
          // The CallMicrophoneAdmissionCoordinator it receives is the same instance that
          // ColumbaApplication is injected with, because its provider is DoubleCheck-wrapped.
          return (T) new CallViewModel(singletonCImpl.contactRepositoryProvider.get(), singletonCImpl.announceRepositoryProvider.get(), singletonCImpl.provideRnsTelephonyProvider.get(), singletonCImpl.callMicrophoneAdmissionCoordinatorProvider.get());

          case 7: // network.columba.app.viewmodel.ChatsInterfaceStatusViewModel 
          // Combines the interface repository with the transport-admin facade over the shared
          // RnsBackend.
          return (T) new ChatsInterfaceStatusViewModel(singletonCImpl.interfaceRepositoryProvider.get(), singletonCImpl.provideRnsTransportAdminProvider.get());

          case 8: // network.columba.app.viewmodel.ChatsViewModel 
          // Eleven arguments, with the SavedStateHandle last. Every other argument is a root
          // singleton, so all chat view models built in one process share the same repositories.
          return (T) new ChatsViewModel(singletonCImpl.conversationRepositoryProvider.get(), singletonCImpl.callHistoryRepositoryProvider.get(), singletonCImpl.contactRepositoryProvider.get(), singletonCImpl.announceRepositoryProvider.get(), singletonCImpl.blockedPeerRepositoryProvider.get(), singletonCImpl.provideRnsCoreProvider.get(), singletonCImpl.provideRnsTelephonyProvider.get(), singletonCImpl.propagationNodeManagerProvider.get(), singletonCImpl.receivedLocationRepositoryProvider.get(), singletonCImpl.identityResolutionManagerProvider.get(), viewModelCImpl.savedStateHandle);

          case 9: // network.columba.app.viewmodel.ContactsViewModel 
          // Four singletons; the received-location repository reads through a DAO obtained when
          // that repository was first built.
          return (T) new ContactsViewModel(singletonCImpl.contactRepositoryProvider.get(), singletonCImpl.propagationNodeManagerProvider.get(), singletonCImpl.receivedLocationRepositoryProvider.get(), singletonCImpl.identityResolutionManagerProvider.get());

          case 10: // network.columba.app.viewmodel.DebugViewModel 
          // Nine arguments. The IO dispatcher comes from a direct call to
          // InterfaceDatabaseModule's provider method on each construction, not from the
          // DoubleCheck-cached dispatcher of DatabaseModule that IdentityRepository receives. The
          // InterfaceConfigManager lookup may build the large case-51 chain.
          return (T) new DebugViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideRnsCoreProvider.get(), singletonCImpl.provideRnsLxmfProvider.get(), singletonCImpl.provideRnsTransportAdminProvider.get(), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.identityRepositoryProvider.get(), singletonCImpl.provideInterfaceConfigManagerProvider.get(), singletonCImpl.interfaceRepositoryProvider.get(), InterfaceDatabaseModule_ProvideIoDispatcherFactory.provideIoDispatcher());

          case 11: // network.columba.app.viewmodel.DiscoveredInterfacesViewModel 
          // Uses both the raw RnsBackend and the transport-admin facade built on top of it; both
          // come from the same cached backend.
          return (T) new DiscoveredInterfacesViewModel(singletonCImpl.provideRnsTransportAdminProvider.get(), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.interfaceRepositoryProvider.get(), singletonCImpl.provideRnsBackendProvider.get(), singletonCImpl.provideInterfaceConfigManagerProvider.get());

          case 12: // network.columba.app.viewmodel.FlasherViewModel 
          // Needs only the application Context.
          return (T) new FlasherViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 13: // network.columba.app.viewmodel.IdentityManagerViewModel 
          // Gets the IdentityKeyProvider singleton, the same one IdentityRepository and the
          // migration exporter use.
          return (T) new IdentityManagerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.identityRepositoryProvider.get(), singletonCImpl.identityKeyProvider.get(), singletonCImpl.provideRnsCoreProvider.get(), singletonCImpl.provideInterfaceConfigManagerProvider.get());

          case 14: // network.columba.app.viewmodel.IdentityUnlockViewModel 
          // Four arguments; the identity and settings repositories are shared with
          // ColumbaApplication.
          return (T) new IdentityUnlockViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.identityRepositoryProvider.get(), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.provideRnsCoreProvider.get());

          case 15: // network.columba.app.viewmodel.InterfaceImportViewModel 
          // Uses the InterfaceImportManager singleton, whose own first build needs
          // InterfaceConfigManager and the transport observer.
          return (T) new InterfaceImportViewModel(singletonCImpl.interfaceRepositoryProvider.get(), singletonCImpl.interfaceImportManagerProvider.get());

          case 16: // network.columba.app.viewmodel.InterfaceManagementViewModel 
          // Six singletons, including the InterfaceTransportObserver that ColumbaApplication,
          // StartupConfigLoader and other managers also receive.
          return (T) new InterfaceManagementViewModel(singletonCImpl.interfaceRepositoryProvider.get(), singletonCImpl.provideInterfaceConfigManagerProvider.get(), singletonCImpl.bleStatusRepositoryProvider.get(), singletonCImpl.provideRnsTransportAdminProvider.get(), singletonCImpl.interfaceTransportObserverProvider.get(), singletonCImpl.provideRnsBackendProvider.get());

          case 17: // network.columba.app.viewmodel.InterfaceStatsViewModel 
          // Takes the SavedStateHandle first and the Context last, with three singletons in
          // between.
          return (T) new InterfaceStatsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.interfaceRepositoryProvider.get(), singletonCImpl.provideRnsTransportAdminProvider.get(), singletonCImpl.provideInterfaceConfigManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 18: // network.columba.app.viewmodel.MapViewModel 
          // Twelve arguments. Four of them are DAOs fetched from the root's helper methods on each
          // construction, not through repositories, so every new MapViewModel triggers four
          // DatabaseModule factory calls on the shared ColumbaDatabase.
          return (T) new MapViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.contactRepositoryProvider.get(), singletonCImpl.receivedLocationDao(), singletonCImpl.locationSharingManagerProvider.get(), singletonCImpl.announceDao(), singletonCImpl.conversationDao(), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.mapTileSourceManagerProvider.get(), singletonCImpl.telemetryCollectorManagerProvider.get(), singletonCImpl.offlineMapRegionRepositoryProvider.get(), singletonCImpl.provideRnsTransportAdminProvider.get(), singletonCImpl.interfaceFirstSeenDao());

          case 19: // network.columba.app.viewmodel.MessageDetailViewModel 
          // Needs only the conversation repository.
          return (T) new MessageDetailViewModel(singletonCImpl.conversationRepositoryProvider.get());

          case 20: // network.columba.app.viewmodel.MessagingViewModel 
          // Nineteen arguments, the widest view model here. The ActiveConversationManager is the
          // same instance NotificationHelper holds, and the MicrophoneAdmissionArbiter is the one
          // inside CallMicrophoneAdmissionCoordinator, because both providers are
          // DoubleCheck-wrapped.
          return (T) new MessagingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideRnsCoreProvider.get(), singletonCImpl.provideRnsLxmfProvider.get(), singletonCImpl.provideRnsTransportAdminProvider.get(), singletonCImpl.conversationRepositoryProvider.get(), singletonCImpl.announceRepositoryProvider.get(), singletonCImpl.contactRepositoryProvider.get(), singletonCImpl.activeConversationManagerProvider.get(), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.propagationNodeManagerProvider.get(), singletonCImpl.locationSharingManagerProvider.get(), singletonCImpl.identityRepositoryProvider.get(), singletonCImpl.conversationLinkManagerProvider.get(), singletonCImpl.receivedLocationRepositoryProvider.get(), singletonCImpl.blockedPeerRepositoryProvider.get(), singletonCImpl.identityResolutionManagerProvider.get(), singletonCImpl.notificationHelperProvider.get(), singletonCImpl.provideRnsTelephonyProvider.get(), singletonCImpl.microphoneAdmissionArbiterProvider.get());

          case 21: // network.columba.app.viewmodel.MigrationViewModel 
          // Exporter and importer are separate singletons that each reach both databases.
          return (T) new MigrationViewModel(singletonCImpl.migrationExporterProvider.get(), singletonCImpl.migrationImporterProvider.get(), singletonCImpl.provideInterfaceConfigManagerProvider.get());

          case 22: // network.columba.app.viewmodel.NewCallPickerViewModel 
          // Needs only call history.
          return (T) new NewCallPickerViewModel(singletonCImpl.callHistoryRepositoryProvider.get());

          case 23: // network.columba.app.viewmodel.NewCallViewModel 
          // Two singletons: announces and the core facade.
          return (T) new NewCallViewModel(singletonCImpl.announceRepositoryProvider.get(), singletonCImpl.provideRnsCoreProvider.get());

          case 24: // network.columba.app.viewmodel.NomadNetAutoIdentifyViewModel 
          // Needs only settings.
          return (T) new NomadNetAutoIdentifyViewModel(singletonCImpl.settingsRepositoryProvider.get());

          case 25: // network.columba.app.viewmodel.NomadNetBrowserViewModel 
          // The page and image caches are singletons, so browser view models share cached content
          // across instances.
          return (T) new NomadNetBrowserViewModel(singletonCImpl.provideRnsNomadnetProvider.get(), singletonCImpl.nomadNetPageCacheProvider.get(), singletonCImpl.nomadNetImageCacheProvider.get(), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.provideRnsCoreProvider.get());

          case 26: // network.columba.app.viewmodel.NotificationSettingsViewModel 
          // Needs only settings.
          return (T) new NotificationSettingsViewModel(singletonCImpl.settingsRepositoryProvider.get());

          case 27: // network.columba.app.viewmodel.OfflineMapDownloadViewModel 
          // Like DebugViewModel, gets a new IO dispatcher value from InterfaceDatabaseModule on
          // each construction instead of the cached DatabaseModule one.
          return (T) new OfflineMapDownloadViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.offlineMapRegionRepositoryProvider.get(), singletonCImpl.mapLibreOfflineManagerProvider.get(), singletonCImpl.mapTileSourceManagerProvider.get(), singletonCImpl.settingsRepositoryProvider.get(), InterfaceDatabaseModule_ProvideIoDispatcherFactory.provideIoDispatcher());

          case 28: // network.columba.app.viewmodel.OfflineMapsViewModel 
          // Shares the offline-region repository and MapLibreOfflineManager singletons with
          // OfflineMapDownloadViewModel.
          return (T) new OfflineMapsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.offlineMapRegionRepositoryProvider.get(), singletonCImpl.mapLibreOfflineManagerProvider.get());

          case 29: // network.columba.app.viewmodel.OnboardingViewModel 
          // Five singletons; CrashReportManager is the instance MainActivity also receives.
          return (T) new OnboardingViewModel(singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.identityRepositoryProvider.get(), singletonCImpl.interfaceRepositoryProvider.get(), singletonCImpl.provideInterfaceConfigManagerProvider.get(), singletonCImpl.crashReportManagerProvider.get());

          case 30: // network.columba.app.viewmodel.PropagationNodesViewModel 
          // The preferred-node repository here is the one PropagationNodeManager was built with.
          return (T) new PropagationNodesViewModel(singletonCImpl.preferredPropagationNodeRepositoryProvider.get(), singletonCImpl.announceRepositoryProvider.get(), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.propagationNodeManagerProvider.get(), singletonCImpl.identityRepositoryProvider.get());

          case 31: // network.columba.app.viewmodel.PyxisUpdaterViewModel 
          // Needs only the application Context.
          return (T) new PyxisUpdaterViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 32: // network.columba.app.viewmodel.RNodeWizardViewModel 
          // Context plus the interface repository and InterfaceConfigManager.
          return (T) new RNodeWizardViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.interfaceRepositoryProvider.get(), singletonCImpl.provideInterfaceConfigManagerProvider.get());

          case 33: // network.columba.app.viewmodel.SettingsViewModel 
          // Seventeen arguments. The first SettingsViewModel in a process can therefore build much
          // of the graph, including InterfaceConfigManager, the telemetry collector, the map tile
          // manager and the UpdateChecker with its RadioCraftUpdates.
          return (T) new SettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.identityRepositoryProvider.get(), singletonCImpl.provideRnsBackendProvider.get(), singletonCImpl.provideRnsCoreProvider.get(), singletonCImpl.provideRnsLxmfProvider.get(), singletonCImpl.provideRnsTransportAdminProvider.get(), singletonCImpl.provideRnsTelephonyProvider.get(), singletonCImpl.provideInterfaceConfigManagerProvider.get(), singletonCImpl.propagationNodeManagerProvider.get(), singletonCImpl.locationSharingManagerProvider.get(), singletonCImpl.interfaceRepositoryProvider.get(), singletonCImpl.mapTileSourceManagerProvider.get(), singletonCImpl.telemetryCollectorManagerProvider.get(), singletonCImpl.contactRepositoryProvider.get(), singletonCImpl.updateCheckerProvider.get(), singletonCImpl.crashReportManagerProvider.get());

          case 34: // network.columba.app.viewmodel.TcpClientWizardViewModel 
          // Shares the interface repository and config manager with the other interface wizards.
          return (T) new TcpClientWizardViewModel(singletonCImpl.interfaceRepositoryProvider.get(), singletonCImpl.provideInterfaceConfigManagerProvider.get());

          case 35: // network.columba.app.viewmodel.ThemeEditorViewModel 
          // Takes the SavedStateHandle last, after the theme and settings repositories;
          // SettingsRepository itself wraps the same CustomThemeRepository.
          return (T) new ThemeEditorViewModel(singletonCImpl.customThemeRepositoryProvider.get(), singletonCImpl.settingsRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 36: // network.columba.app.viewmodel.ThemeManagementViewModel 
          // Needs only the custom theme repository.
          return (T) new ThemeManagementViewModel(singletonCImpl.customThemeRepositoryProvider.get());

          // Reached only if an id outside 0 to 36 was assigned; the AssertionError carries that
          // id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Retained-scope component between the root and the activity and view-model components. It owns
  // one binding, its ActivityRetainedLifecycle, and creates activity components tied to itself.
  private static final class ActivityRetainedCImpl extends ColumbaApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * DoubleCheck-wrapped, so one retained component always returns the same lifecycle object.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * Stores the root and runs initialize; the holder is checked by the builder before this
     * constructor runs.
     */
    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // The id 0 provider is wrapped in DoubleCheck, so the first getActivityRetainedLifecycle()
      // creates the lifecycle and every later call returns that same object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity component built here shares this retained component, and through it the
      // cached lifecycle.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Builds the lifecycle on the first call; every later call returns the cached instance.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Single-case dispatcher for this component. Ids other than 0 end in an AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Delegates to Hilt's lifecycle module factory; the DoubleCheck wrapper in initialize
          // keeps the result per retained component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Service component, with the root as its only parent. Its one job is injecting
  // ReticulumService.
  private static final class ServiceCImpl extends ColumbaApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectReticulumService(ReticulumService reticulumService) {
      // Public injection entry point; the work happens in injectReticulumService2.
      injectReticulumService2(reticulumService);
    }

    /**
     * Sets two fields from root singletons. The RnsBackend is the same cached object that the RNS
     * facades in this root wrap. Getting BackendInitializer may build IdentityRepository,
     * IdentityKeyProvider and SettingsRepository first, each along with whatever it needs.
     */
    private ReticulumService injectReticulumService2(ReticulumService instance) {
      ReticulumService_MembersInjector.injectRnsBackend(instance, singletonCImpl.provideRnsBackendProvider.get());
      ReticulumService_MembersInjector.injectBackendInitializer(instance, singletonCImpl.backendInitializerProvider.get());
      return instance;
    }
  }

  // Root component holding 75 lazily built singletons behind DoubleCheck-wrapped
  // SwitchingProviders, plus unscoped helper methods for DAOs. It also injects ColumbaApplication,
  // creates the retained and service child builders, and exposes a few direct accessors.
  private static final class SingletonCImpl extends ColumbaApplication_HiltComponents.SingletonC {
    /**
     * Read inside get() whenever a Context or Application is needed, so it must stay set for the
     * component's lifetime.
     */
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Each provider field holds a DoubleCheck around a SwitchingProvider, so at most one instance
     * of its type exists per SingletonCImpl. All stay null until the constructor's initialize
     * steps run.
     */
    private Provider<ProcessType> provideProcessTypeProvider;

    private Provider<CallCoordinator> provideCallCoordinatorProvider;

    private Provider<ChaquopyRnsBackend> provideChaquopyRnsBackendProvider;

    private Provider<PythonNetworkTransport> providePythonNetworkTransportProvider;

    private Provider<CallHistoryDao> provideCallHistoryDaoProvider;

    private Provider<ServiceProcessIdentity> serviceProcessIdentityProvider;

    private Provider<ServiceCallLifecycle> serviceCallLifecycleProvider;

    private Provider<CallLifecycleRecorder> provideCallLifecycleRecorderProvider;

    private Provider<ServiceSettingsAccessor> provideServiceSettingsAccessorProvider;

    private Provider<CallsFromContactsGate> provideCallsFromContactsGateProvider;

    private Provider<PythonCallManager> providePythonCallManagerProvider;

    /**
     * The in-process backend (id 3). It is given to the process-aware backend only as a Lazy, so
     * it is built only if that factory asks for it.
     */
    private Provider<RnsBackend> provideLocalRnsBackendProvider;

    /**
     * The process-aware backend (id 1) that every RNS facade, ReticulumService and several
     * managers receive; all of them share its one cached instance.
     */
    private Provider<RnsBackend> provideRnsBackendProvider;

    private Provider<RnsCore> provideRnsCoreProvider;

    private Provider<RnsLxmf> provideRnsLxmfProvider;

    private Provider<RnsTelephony> provideRnsTelephonyProvider;

    private Provider<RnsTransportAdmin> provideRnsTransportAdminProvider;

    private Provider<CoroutineScope> provideApplicationScopeProvider;

    /**
     * Assigned through a DelegateFactory, so the field holds a placeholder provider that forwards
     * to the real DoubleCheck provider once setDelegate has run.
     */
    private Provider<InterfaceDatabase> provideInterfaceDatabaseProvider;

    private Provider<InterfaceRepository> interfaceRepositoryProvider;

    private Provider<ColumbaDatabase> provideColumbaDatabaseProvider;

    private Provider<CoroutineDispatcher> provideIODispatcherProvider;

    private Provider<IdentityKeyEncryptor> identityKeyEncryptorProvider;

    private Provider<IdentityKeyMigrator> identityKeyMigratorProvider;

    private Provider<IdentityKeyProvider> identityKeyProvider;

    private Provider<IdentityRepository> identityRepositoryProvider;

    private Provider<CustomThemeRepository> customThemeRepositoryProvider;

    private Provider<SettingsRepository> settingsRepositoryProvider;

    private Provider<InterfaceTransportObserver> interfaceTransportObserverProvider;

    private Provider<StartupConfigLoader> startupConfigLoaderProvider;

    private Provider<ConfigApplyFlagManager> configApplyFlagManagerProvider;

    private Provider<ServiceIdentityVerifier> serviceIdentityVerifierProvider;

    private Provider<AttachmentStorageManager> attachmentStorageManagerProvider;

    private Provider<ConversationRepository> conversationRepositoryProvider;

    private Provider<AnnounceRepository> announceRepositoryProvider;

    private Provider<ContactRepository> contactRepositoryProvider;

    private Provider<ActiveConversationManager> activeConversationManagerProvider;

    private Provider<NotificationHelper> notificationHelperProvider;

    private Provider<MessageCollector> messageCollectorProvider;

    private Provider<CallNotificationHelper> callNotificationHelperProvider;

    private Provider<MainActivityVisibility> mainActivityVisibilityProvider;

    private Provider<IncomingCallPresenter> incomingCallPresenterProvider;

    private Provider<AutoAnnounceManager> autoAnnounceManagerProvider;

    private Provider<IdentityResolutionManager> identityResolutionManagerProvider;

    private Provider<PreferredPropagationNodeRepository> preferredPropagationNodeRepositoryProvider;

    private Provider<Clock> provideClockProvider;

    private Provider<PropagationNodeManager> propagationNodeManagerProvider;

    private Provider<CrashReportManager> crashReportManagerProvider;

    private Provider<RnsTelemetry> provideRnsTelemetryProvider;

    private Provider<TelemetryCollectorManager> telemetryCollectorManagerProvider;

    private Provider<RnsTransportRecoveryManager> rnsTransportRecoveryManagerProvider;

    private Provider<InterfaceConfigManager> provideInterfaceConfigManagerProvider;

    private Provider<BlockedPeerRepository> blockedPeerRepositoryProvider;

    private Provider<AttachmentStorageService> attachmentStorageServiceProvider;

    private Provider<BleStatusRepository> bleStatusRepositoryProvider;

    private Provider<CallHistoryDeletionDao> provideCallHistoryDeletionDaoProvider;

    private Provider<CallHistoryRepository> callHistoryRepositoryProvider;

    private Provider<MicrophoneAdmissionArbiter> microphoneAdmissionArbiterProvider;

    private Provider<CallMicrophoneAdmissionCoordinator> callMicrophoneAdmissionCoordinatorProvider;

    private Provider<ReceivedLocationRepository> receivedLocationRepositoryProvider;

    private Provider<InterfaceImportManager> interfaceImportManagerProvider;

    private Provider<LocationSharingManager> locationSharingManagerProvider;

    private Provider<OfflineMapRegionRepository> offlineMapRegionRepositoryProvider;

    private Provider<RmspServerRepository> rmspServerRepositoryProvider;

    private Provider<MapTileSourceManager> mapTileSourceManagerProvider;

    private Provider<PeerActivityRepository> peerActivityRepositoryProvider;

    private Provider<ConversationLinkManager> conversationLinkManagerProvider;

    private Provider<MigrationExporter> migrationExporterProvider;

    private Provider<MigrationImporter> migrationImporterProvider;

    private Provider<RnsNomadnet> provideRnsNomadnetProvider;

    private Provider<NomadNetPageCache> nomadNetPageCacheProvider;

    private Provider<NomadNetImageCache> nomadNetImageCacheProvider;

    private Provider<MapLibreOfflineManager> mapLibreOfflineManagerProvider;

    private Provider<UpdateChecker> updateCheckerProvider;

    private Provider<BackendInitializer> backendInitializerProvider;

    /**
     * Runs the four initialize steps in order. Because SwitchingProviders read fields only inside
     * get(), the order of assignments within them does not matter, but all four must finish before
     * any public method is used, or a lookup could hit a null field.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);
      initialize3(applicationContextModuleParam);
      initialize4(applicationContextModuleParam);

    }

    /**
     * Not cached: each call invokes the module's provider method on the cached InterfaceDatabase.
     * Its only caller is the InterfaceRepository case, which runs once because that provider is
     * DoubleCheck-wrapped.
     */
    private InterfaceDao interfaceDao() {
      return InterfaceDatabaseModule_ProvideInterfaceDaoFactory.provideInterfaceDao(provideInterfaceDatabaseProvider.get());
    }

    /**
     * Not cached here: each of its seven callers (identity repository, key migrator, key provider,
     * conversation, contact, blocked-peer and call-history repositories) makes its own
     * DatabaseModule call on the same ColumbaDatabase.
     */
    private LocalIdentityDao localIdentityDao() {
      return DatabaseModule_ProvideLocalIdentityDaoFactory.provideLocalIdentityDao(provideColumbaDatabaseProvider.get());
    }

    /**
     * Called once, by the CustomThemeRepository case.
     */
    private CustomThemeDao customThemeDao() {
      return DatabaseModule_ProvideCustomThemeDaoFactory.provideCustomThemeDao(provideColumbaDatabaseProvider.get());
    }

    /**
     * Called by the conversation and blocked-peer repositories and by every new MapViewModel; the
     * view-model calls repeat on each construction.
     */
    private ConversationDao conversationDao() {
      return DatabaseModule_ProvideConversationDaoFactory.provideConversationDao(provideColumbaDatabaseProvider.get());
    }

    /**
     * Called only by the ConversationRepository case.
     */
    private MessageDao messageDao() {
      return DatabaseModule_ProvideMessageDaoFactory.provideMessageDao(provideColumbaDatabaseProvider.get());
    }

    /**
     * Called only by the ConversationRepository case.
     */
    private PeerIdentityDao peerIdentityDao() {
      return DatabaseModule_ProvidePeerIdentityDaoFactory.providePeerIdentityDao(provideColumbaDatabaseProvider.get());
    }

    /**
     * Called only by the ConversationRepository case.
     */
    private DraftDao draftDao() {
      return DatabaseModule_ProvideDraftDaoFactory.provideDraftDao(provideColumbaDatabaseProvider.get());
    }

    /**
     * Feeds the announce, contact and blocked-peer repositories once each, and every new
     * MapViewModel again.
     */
    private AnnounceDao announceDao() {
      return DatabaseModule_ProvideAnnounceDaoFactory.provideAnnounceDao(provideColumbaDatabaseProvider.get());
    }

    /**
     * Feeds the contact and blocked-peer repositories.
     */
    private ContactDao contactDao() {
      return DatabaseModule_ProvideContactDaoFactory.provideContactDao(provideColumbaDatabaseProvider.get());
    }

    /**
     * Feeds MessageCollector and CallHistoryRepository; each gets its own factory call.
     */
    private PeerIconDao peerIconDao() {
      return DatabaseModule_ProvidePeerIconDaoFactory.providePeerIconDao(provideColumbaDatabaseProvider.get());
    }

    /**
     * Called only by the PreferredPropagationNodeRepository case.
     */
    private PreferredPropagationNodeDao preferredPropagationNodeDao() {
      return DatabaseModule_ProvidePreferredPropagationNodeDaoFactory.providePreferredPropagationNodeDao(provideColumbaDatabaseProvider.get());
    }

    /**
     * Called only by the BlockedPeerRepository case.
     */
    private BlockedPeerDao blockedPeerDao() {
      return DatabaseModule_ProvideBlockedPeerDaoFactory.provideBlockedPeerDao(provideColumbaDatabaseProvider.get());
    }

    /**
     * Feeds ReceivedLocationRepository, LocationSharingManager and each new MapViewModel.
     */
    private ReceivedLocationDao receivedLocationDao() {
      return DatabaseModule_ProvideReceivedLocationDaoFactory.provideReceivedLocationDao(provideColumbaDatabaseProvider.get());
    }

    /**
     * Called only by the OfflineMapRegionRepository case.
     */
    private OfflineMapRegionDao offlineMapRegionDao() {
      return DatabaseModule_ProvideOfflineMapRegionDaoFactory.provideOfflineMapRegionDao(provideColumbaDatabaseProvider.get());
    }

    /**
     * Called only by the RmspServerRepository case.
     */
    private RmspServerDao rmspServerDao() {
      return DatabaseModule_ProvideRmspServerDaoFactory.provideRmspServerDao(provideColumbaDatabaseProvider.get());
    }

    /**
     * Used only by MapViewModel, so it is called once per MapViewModel construction.
     */
    private InterfaceFirstSeenDao interfaceFirstSeenDao() {
      return DatabaseModule_ProvideInterfaceFirstSeenDaoFactory.provideInterfaceFirstSeenDao(provideColumbaDatabaseProvider.get());
    }

    /**
     * Called only by the PeerActivityRepository case.
     */
    private PeerActivityDao peerActivityDao() {
      return DatabaseModule_ProvidePeerActivityDaoFactory.providePeerActivityDao(provideColumbaDatabaseProvider.get());
    }

    /**
     * Makes a new RadioCraftUpdates on each call; it is called only while building the
     * UpdateChecker singleton, so one instance exists per root in practice.
     */
    private RadioCraftUpdates radioCraftUpdates() {
      return new RadioCraftUpdates(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * First batch of provider assignments, mostly the RNS backend chain, call plumbing and
     * databases. Ids are not in field order: each field just needs the id whose case builds its
     * type.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // ProcessType (id 2) is read from the application Context and cached; the process-aware
      // backend decides based on it.
      this.provideProcessTypeProvider = DoubleCheck.provider(new SwitchingProvider<ProcessType>(singletonCImpl, 2));
      // One CallCoordinator per root, shared by the Chaquopy backend and PythonCallManager.
      this.provideCallCoordinatorProvider = DoubleCheck.provider(new SwitchingProvider<CallCoordinator>(singletonCImpl, 5));
      // The Chaquopy backend is shared by the local backend, PythonNetworkTransport and
      // PythonCallManager, so all three see one instance.
      this.provideChaquopyRnsBackendProvider = DoubleCheck.provider(new SwitchingProvider<ChaquopyRnsBackend>(singletonCImpl, 4));
      this.providePythonNetworkTransportProvider = DoubleCheck.provider(new SwitchingProvider<PythonNetworkTransport>(singletonCImpl, 7));
      // The call-history DAO provider is cached, unlike the ColumbaDatabase DAO helpers, so
      // ServiceCallLifecycle and CallHistoryRepository receive the same DAO object.
      this.provideCallHistoryDaoProvider = DoubleCheck.provider(new SwitchingProvider<CallHistoryDao>(singletonCImpl, 10));
      this.serviceProcessIdentityProvider = DoubleCheck.provider(new SwitchingProvider<ServiceProcessIdentity>(singletonCImpl, 11));
      this.serviceCallLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ServiceCallLifecycle>(singletonCImpl, 9));
      // The recorder wraps the cached ServiceCallLifecycle and is handed to PythonCallManager.
      this.provideCallLifecycleRecorderProvider = DoubleCheck.provider(new SwitchingProvider<CallLifecycleRecorder>(singletonCImpl, 8));
      // One settings accessor, shared by the calls-from-contacts gate and PythonCallManager.
      this.provideServiceSettingsAccessorProvider = DoubleCheck.provider(new SwitchingProvider<ServiceSettingsAccessor>(singletonCImpl, 12));
      this.provideCallsFromContactsGateProvider = DoubleCheck.provider(new SwitchingProvider<CallsFromContactsGate>(singletonCImpl, 13));
      this.providePythonCallManagerProvider = DoubleCheck.provider(new SwitchingProvider<PythonCallManager>(singletonCImpl, 6));
      // Local backend (id 3), reached only through the Lazy inside case 1.
      this.provideLocalRnsBackendProvider = DoubleCheck.provider(new SwitchingProvider<RnsBackend>(singletonCImpl, 3));
      this.provideRnsBackendProvider = DoubleCheck.provider(new SwitchingProvider<RnsBackend>(singletonCImpl, 1));
      // Example: the first get() runs case 0, which asks for the backend (case 1). That reads
      // ProcessType (case 2) and wraps the local-backend provider in a Lazy without building it,
      // then returns the backend. RnsCore is built around that backend and cached, and a second
      // get() returns it without entering the switch.
      this.provideRnsCoreProvider = DoubleCheck.provider(new SwitchingProvider<RnsCore>(singletonCImpl, 0));
      // Like the core facade, the LXMF, telephony and transport-admin facades each wrap the same
      // cached backend.
      this.provideRnsLxmfProvider = DoubleCheck.provider(new SwitchingProvider<RnsLxmf>(singletonCImpl, 14));
      this.provideRnsTelephonyProvider = DoubleCheck.provider(new SwitchingProvider<RnsTelephony>(singletonCImpl, 15));
      this.provideRnsTransportAdminProvider = DoubleCheck.provider(new SwitchingProvider<RnsTransportAdmin>(singletonCImpl, 16));
      // One application CoroutineScope per root, shared by the interface database, the announce,
      // propagation, telemetry, recovery, location and microphone managers, and
      // InterfaceConfigManager.
      this.provideApplicationScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 20));
      // The interface database provider is handed to its own factory, so it is wired through a delegate.
      DelegateFactory.setDelegate(this.provideInterfaceDatabaseProvider = new DelegateFactory<>(), DoubleCheck.provider(new SwitchingProvider<InterfaceDatabase>(singletonCImpl, 19)));
      // By this point the interface-database delegate is set, so the repository's first get() can
      // reach the database through its DAO helper.
      this.interfaceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<InterfaceRepository>(singletonCImpl, 18));
      // The main database (id 22) is cached; every DatabaseModule DAO helper reads it.
      this.provideColumbaDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<ColumbaDatabase>(singletonCImpl, 22));
      // This IO dispatcher is cached and is the one IdentityRepository receives, unlike the direct
      // InterfaceDatabaseModule calls in two view models.
      this.provideIODispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(singletonCImpl, 23));
      // A single encryptor shared by the key migrator, key provider, identity repository,
      // migration exporter and importer.
      this.identityKeyEncryptorProvider = DoubleCheck.provider(new SwitchingProvider<IdentityKeyEncryptor>(singletonCImpl, 24));
      this.identityKeyMigratorProvider = DoubleCheck.provider(new SwitchingProvider<IdentityKeyMigrator>(singletonCImpl, 25));
      // The key provider singleton goes to IdentityRepository, InterfaceConfigManager, the
      // exporter, BackendInitializer, IdentityManagerViewModel and ColumbaApplication.
      this.identityKeyProvider = DoubleCheck.provider(new SwitchingProvider<IdentityKeyProvider>(singletonCImpl, 26));
    }

    /**
     * Second batch: repositories and most app-level managers. It depends on the first batch only
     * through get() calls made later, so it could run in either order relative to it.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      this.identityRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IdentityRepository>(singletonCImpl, 21));
      this.customThemeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CustomThemeRepository>(singletonCImpl, 28));
      // SettingsRepository (id 27) needs CustomThemeRepository (id 28); the assignment order here
      // is irrelevant, because the theme repository is only fetched when settings is first built.
      this.settingsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SettingsRepository>(singletonCImpl, 27));
      this.interfaceTransportObserverProvider = DoubleCheck.provider(new SwitchingProvider<InterfaceTransportObserver>(singletonCImpl, 29));
      // StartupConfigLoader (id 17) reads interface, identity, settings and the transport observer
      // on its first build, which happens during ColumbaApplication injection.
      this.startupConfigLoaderProvider = DoubleCheck.provider(new SwitchingProvider<StartupConfigLoader>(singletonCImpl, 17));
      this.configApplyFlagManagerProvider = DoubleCheck.provider(new SwitchingProvider<ConfigApplyFlagManager>(singletonCImpl, 30));
      this.serviceIdentityVerifierProvider = DoubleCheck.provider(new SwitchingProvider<ServiceIdentityVerifier>(singletonCImpl, 31));
      this.attachmentStorageManagerProvider = DoubleCheck.provider(new SwitchingProvider<AttachmentStorageManager>(singletonCImpl, 34));
      this.conversationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ConversationRepository>(singletonCImpl, 33));
      this.announceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AnnounceRepository>(singletonCImpl, 35));
      this.contactRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ContactRepository>(singletonCImpl, 36));
      // ActiveConversationManager is a plain singleton, shared by NotificationHelper and
      // MessagingViewModel.
      this.activeConversationManagerProvider = DoubleCheck.provider(new SwitchingProvider<ActiveConversationManager>(singletonCImpl, 38));
      this.notificationHelperProvider = DoubleCheck.provider(new SwitchingProvider<NotificationHelper>(singletonCImpl, 37));
      // MessageCollector (id 32) pulls ten dependencies on first build, including
      // NotificationHelper and the blocked-peer repository.
      this.messageCollectorProvider = DoubleCheck.provider(new SwitchingProvider<MessageCollector>(singletonCImpl, 32));
      this.callNotificationHelperProvider = DoubleCheck.provider(new SwitchingProvider<CallNotificationHelper>(singletonCImpl, 40));
      // The same visibility object goes to MainActivity and IncomingCallPresenter.
      this.mainActivityVisibilityProvider = DoubleCheck.provider(new SwitchingProvider<MainActivityVisibility>(singletonCImpl, 41));
      this.incomingCallPresenterProvider = DoubleCheck.provider(new SwitchingProvider<IncomingCallPresenter>(singletonCImpl, 39));
      this.autoAnnounceManagerProvider = DoubleCheck.provider(new SwitchingProvider<AutoAnnounceManager>(singletonCImpl, 42));
      this.identityResolutionManagerProvider = DoubleCheck.provider(new SwitchingProvider<IdentityResolutionManager>(singletonCImpl, 43));
      this.preferredPropagationNodeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PreferredPropagationNodeRepository>(singletonCImpl, 45));
      this.provideClockProvider = DoubleCheck.provider(new SwitchingProvider<Clock>(singletonCImpl, 46));
      // PropagationNodeManager (id 44) is built with the cached Clock and preferred-node
      // repository assigned just before it, though order would not matter.
      this.propagationNodeManagerProvider = DoubleCheck.provider(new SwitchingProvider<PropagationNodeManager>(singletonCImpl, 44));
      this.crashReportManagerProvider = DoubleCheck.provider(new SwitchingProvider<CrashReportManager>(singletonCImpl, 47));
      this.provideRnsTelemetryProvider = DoubleCheck.provider(new SwitchingProvider<RnsTelemetry>(singletonCImpl, 49));
      this.telemetryCollectorManagerProvider = DoubleCheck.provider(new SwitchingProvider<TelemetryCollectorManager>(singletonCImpl, 48));
      // InterfaceConfigManager (id 51) has fifteen dependencies; its first get() builds most of
      // the repositories and managers that are not already cached.
      this.provideInterfaceConfigManagerProvider = DoubleCheck.provider(new SwitchingProvider<InterfaceConfigManager>(singletonCImpl, 51));
      // The recovery manager (id 50) depends on InterfaceConfigManager and ConfigApplyFlagManager,
      // both cached singletons.
      this.rnsTransportRecoveryManagerProvider = DoubleCheck.provider(new SwitchingProvider<RnsTransportRecoveryManager>(singletonCImpl, 50));
      this.blockedPeerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<BlockedPeerRepository>(singletonCImpl, 52));
      this.attachmentStorageServiceProvider = DoubleCheck.provider(new SwitchingProvider<AttachmentStorageService>(singletonCImpl, 53));
      this.bleStatusRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<BleStatusRepository>(singletonCImpl, 54));
      this.provideCallHistoryDeletionDaoProvider = DoubleCheck.provider(new SwitchingProvider<CallHistoryDeletionDao>(singletonCImpl, 56));
      this.callHistoryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CallHistoryRepository>(singletonCImpl, 55));
      // The arbiter is a singleton, so the coordinator assigned in the next batch and
      // MessagingViewModel share it.
      this.microphoneAdmissionArbiterProvider = DoubleCheck.provider(new SwitchingProvider<MicrophoneAdmissionArbiter>(singletonCImpl, 58));
    }

    /**
     * Third batch: location, maps, import/export, NomadNet and update checking.
     */
    @SuppressWarnings("unchecked")
    private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
      // The coordinator (id 57) combines the shared arbiter, the telephony facade and the
      // application scope.
      this.callMicrophoneAdmissionCoordinatorProvider = DoubleCheck.provider(new SwitchingProvider<CallMicrophoneAdmissionCoordinator>(singletonCImpl, 57));
      this.receivedLocationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ReceivedLocationRepository>(singletonCImpl, 59));
      this.interfaceImportManagerProvider = DoubleCheck.provider(new SwitchingProvider<InterfaceImportManager>(singletonCImpl, 60));
      this.locationSharingManagerProvider = DoubleCheck.provider(new SwitchingProvider<LocationSharingManager>(singletonCImpl, 61));
      this.offlineMapRegionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<OfflineMapRegionRepository>(singletonCImpl, 63));
      this.rmspServerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RmspServerRepository>(singletonCImpl, 64));
      // MapTileSourceManager (id 62) reads the offline-region and RMSP server repositories, both
      // cached singletons assigned around it.
      this.mapTileSourceManagerProvider = DoubleCheck.provider(new SwitchingProvider<MapTileSourceManager>(singletonCImpl, 62));
      this.peerActivityRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PeerActivityRepository>(singletonCImpl, 66));
      // ConversationLinkManager (id 65) is built from the core facade and the cached
      // PeerActivityRepository.
      this.conversationLinkManagerProvider = DoubleCheck.provider(new SwitchingProvider<ConversationLinkManager>(singletonCImpl, 65));
      this.migrationExporterProvider = DoubleCheck.provider(new SwitchingProvider<MigrationExporter>(singletonCImpl, 67));
      this.migrationImporterProvider = DoubleCheck.provider(new SwitchingProvider<MigrationImporter>(singletonCImpl, 68));
      // NomadNet facade over the same backend as the other RNS facades.
      this.provideRnsNomadnetProvider = DoubleCheck.provider(new SwitchingProvider<RnsNomadnet>(singletonCImpl, 69));
      this.nomadNetPageCacheProvider = DoubleCheck.provider(new SwitchingProvider<NomadNetPageCache>(singletonCImpl, 70));
      this.nomadNetImageCacheProvider = DoubleCheck.provider(new SwitchingProvider<NomadNetImageCache>(singletonCImpl, 71));
      this.mapLibreOfflineManagerProvider = DoubleCheck.provider(new SwitchingProvider<MapLibreOfflineManager>(singletonCImpl, 72));
      // UpdateChecker (id 73) is cached, so its RadioCraftUpdates is created once.
      this.updateCheckerProvider = DoubleCheck.provider(new SwitchingProvider<UpdateChecker>(singletonCImpl, 73));
    }

    /**
     * Last batch, holding only BackendInitializer, which ReticulumService injection needs.
     */
    @SuppressWarnings("unchecked")
    private void initialize4(final ApplicationContextModule applicationContextModuleParam) {
      this.backendInitializerProvider = DoubleCheck.provider(new SwitchingProvider<BackendInitializer>(singletonCImpl, 74));
    }

    @Override
    public void injectColumbaApplication(ColumbaApplication columbaApplication) {
      // Public injection entry point; the work happens in injectColumbaApplication2.
      injectColumbaApplication2(columbaApplication);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Always empty, so no flag is contributed to this Hilt setting.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new retained-component builder over this root.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Each call returns a new service-component builder over this root.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Direct accessor for code outside injection; it returns the same cached telephony facade that
     * injected classes receive.
     */
    @Override
    public RnsTelephony telephony() {
      return provideRnsTelephonyProvider.get();
    }

    /**
     * Direct accessor returning the cached SettingsRepository, building it on first call.
     */
    @Override
    public SettingsRepository settingsRepository() {
      return settingsRepositoryProvider.get();
    }

    /**
     * Direct accessor returning the cached ContactRepository.
     */
    @Override
    public ContactRepository contactRepository() {
      return contactRepositoryProvider.get();
    }

    /**
     * Direct accessor returning the cached BlockedPeerRepository.
     */
    @Override
    public BlockedPeerRepository blockedPeerRepository() {
      return blockedPeerRepositoryProvider.get();
    }

    /**
     * Direct accessor returning the cached AnnounceRepository.
     */
    @Override
    public AnnounceRepository announceRepository() {
      return announceRepositoryProvider.get();
    }

    /**
     * Sets 23 fields in this order, and the first get() of each builds that object with its
     * dependencies. The order therefore decides what is built first: the RnsCore lookup builds
     * ProcessType and the process-aware backend before anything else, and InterfaceConfigManager
     * is built only when the recovery manager line needs it.
     */
    private ColumbaApplication injectColumbaApplication2(ColumbaApplication instance) {
      // Because this line runs first, the whole backend lookup, including ProcessType, runs before
      // any repository is built.
      ColumbaApplication_MembersInjector.injectRnsCore(instance, provideRnsCoreProvider.get());
      ColumbaApplication_MembersInjector.injectRnsLxmf(instance, provideRnsLxmfProvider.get());
      ColumbaApplication_MembersInjector.injectRnsTelephony(instance, provideRnsTelephonyProvider.get());
      ColumbaApplication_MembersInjector.injectRnsTransportAdmin(instance, provideRnsTransportAdminProvider.get());
      // Builds StartupConfigLoader, which in turn builds the interface repository (and so the
      // interface database), identity repository, settings and the transport observer.
      ColumbaApplication_MembersInjector.injectStartupConfigLoader(instance, startupConfigLoaderProvider.get());
      ColumbaApplication_MembersInjector.injectConfigApplyFlagManager(instance, configApplyFlagManagerProvider.get());
      ColumbaApplication_MembersInjector.injectServiceIdentityVerifier(instance, serviceIdentityVerifierProvider.get());
      ColumbaApplication_MembersInjector.injectMessageCollector(instance, messageCollectorProvider.get());
      ColumbaApplication_MembersInjector.injectIncomingCallPresenter(instance, incomingCallPresenterProvider.get());
      ColumbaApplication_MembersInjector.injectConversationRepository(instance, conversationRepositoryProvider.get());
      ColumbaApplication_MembersInjector.injectContactRepository(instance, contactRepositoryProvider.get());
      ColumbaApplication_MembersInjector.injectInterfaceRepository(instance, interfaceRepositoryProvider.get());
      ColumbaApplication_MembersInjector.injectAutoAnnounceManager(instance, autoAnnounceManagerProvider.get());
      ColumbaApplication_MembersInjector.injectIdentityRepository(instance, identityRepositoryProvider.get());
      ColumbaApplication_MembersInjector.injectIdentityKeyProvider(instance, identityKeyProvider.get());
      ColumbaApplication_MembersInjector.injectSettingsRepository(instance, settingsRepositoryProvider.get());
      ColumbaApplication_MembersInjector.injectIdentityResolutionManager(instance, identityResolutionManagerProvider.get());
      ColumbaApplication_MembersInjector.injectPropagationNodeManager(instance, propagationNodeManagerProvider.get());
      ColumbaApplication_MembersInjector.injectCrashReportManager(instance, crashReportManagerProvider.get());
      ColumbaApplication_MembersInjector.injectTelemetryCollectorManager(instance, telemetryCollectorManagerProvider.get());
      ColumbaApplication_MembersInjector.injectInterfaceTransportObserver(instance, interfaceTransportObserverProvider.get());
      // Building the recovery manager builds InterfaceConfigManager and, through it,
      // MessageCollector, AutoAnnounceManager and the other managers it takes.
      ColumbaApplication_MembersInjector.injectRnsTransportRecoveryManager(instance, rnsTransportRecoveryManagerProvider.get());
      // Last field; by now the coordinator's arbiter exists as the singleton later shared with
      // MessagingViewModel.
      ColumbaApplication_MembersInjector.injectCallMicrophoneAdmissionCoordinator(instance, callMicrophoneAdmissionCoordinatorProvider.get());
      return instance;
    }

    /**
     * Dispatcher for all 75 root bindings (ids 0 to 74). Each case reads its dependencies through
     * the root's cached providers or DAO helpers, so building one object may recursively build
     * many others.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Must match the case that builds the type expected by the field it backs; it is fixed at
       * construction.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Runs only when the surrounding DoubleCheck has no cached value yet, so in practice each
        // case runs once per root.
        switch (id) {
          case 0: // network.columba.app.rns.api.RnsCore 
          // The core facade is built from the cached process-aware backend; the other facades
          // follow the same pattern.
          return (T) ProcessAwareBackendModule_ProvideRnsCoreFactory.provideRnsCore(singletonCImpl.provideRnsBackendProvider.get());

          case 1: // network.columba.app.rns.api.RnsBackend 
          // The backend factory receives ProcessType, the Context, and the local backend only as a
          // DoubleCheck.lazy Lazy. The local backend, and with it the Chaquopy backend and
          // PythonCallManager chain, is built only if that factory calls get() on the Lazy, and
          // then just once.
          return (T) ProcessAwareBackendModule_ProvideRnsBackendFactory.provideRnsBackend(singletonCImpl.provideProcessTypeProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DoubleCheck.lazy(singletonCImpl.provideLocalRnsBackendProvider));

          case 2: // network.columba.app.rns.host.process.ProcessType 
          // Worked out from the application Context and cached by its DoubleCheck, so every later
          // backend lookup sees the same value.
          return (T) ProcessAwareBackendModule_ProvideProcessTypeFactory.provideProcessType(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // network.columba.app.rns.api.RnsBackend 
          // Combines the cached Chaquopy backend and PythonCallManager; because both are
          // singletons, the local backend shares them with everything else that takes them.
          return (T) HostBackendModule_ProvideLocalRnsBackendFactory.provideLocalRnsBackend(singletonCImpl.provideChaquopyRnsBackendProvider.get(), singletonCImpl.providePythonCallManagerProvider.get());

          case 4: // network.columba.app.rns.backend.py.ChaquopyRnsBackend 
          // Needs the Context and the shared CallCoordinator; building it first builds the
          // coordinator if needed.
          return (T) HostBackendModule_ProvideChaquopyRnsBackendFactory.provideChaquopyRnsBackend(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideCallCoordinatorProvider.get());

          case 5: // tech.torlando.lxst.core.CallCoordinator 
          // Has no dependencies; the DoubleCheck wrapper keeps one coordinator per root.
          return (T) HostBackendModule_ProvideCallCoordinatorFactory.provideCallCoordinator();

          case 6: // network.columba.app.rns.host.PythonCallManager 
          // Seven dependencies. The first build may create, in order of lookup, the Chaquopy
          // backend, network transport, lifecycle recorder (with its lifecycle, DAO and process
          // identity), coordinator, settings accessor and calls-from-contacts gate.
          return (T) HostBackendModule_ProvidePythonCallManagerFactory.providePythonCallManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideChaquopyRnsBackendProvider.get(), singletonCImpl.providePythonNetworkTransportProvider.get(), singletonCImpl.provideCallLifecycleRecorderProvider.get(), singletonCImpl.provideCallCoordinatorProvider.get(), singletonCImpl.provideServiceSettingsAccessorProvider.get(), singletonCImpl.provideCallsFromContactsGateProvider.get());

          case 7: // network.columba.app.rns.host.PythonNetworkTransport 
          // Wraps the same Chaquopy backend that PythonCallManager and the local backend receive.
          return (T) HostBackendModule_ProvidePythonNetworkTransportFactory.providePythonNetworkTransport(singletonCImpl.provideChaquopyRnsBackendProvider.get());

          case 8: // network.columba.app.rns.api.call.CallLifecycleRecorder 
          // The recorder is made by the persistence module from the cached ServiceCallLifecycle.
          return (T) PersistenceModule_ProvideCallLifecycleRecorderFactory.provideCallLifecycleRecorder(singletonCImpl.serviceCallLifecycleProvider.get());

          case 9: // network.columba.app.rns.host.call.ServiceCallLifecycle 
          // Built from the cached call-history DAO and ServiceProcessIdentity; both are
          // singletons, so every caller of this lifecycle shares them.
          return (T) new ServiceCallLifecycle(singletonCImpl.provideCallHistoryDaoProvider.get(), singletonCImpl.serviceProcessIdentityProvider.get());

          case 10: // network.columba.app.data.db.dao.CallHistoryDao 
          // This DAO is made from the Context by the persistence module, not from the cached
          // ColumbaDatabase that the other DAOs use.
          return (T) PersistenceModule_ProvideCallHistoryDaoFactory.provideCallHistoryDao(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 11: // network.columba.app.rns.host.call.ServiceProcessIdentity 
          // Has no dependencies; one instance per root through DoubleCheck.
          return (T) new ServiceProcessIdentity();

          case 12: // network.columba.app.rns.host.persistence.ServiceSettingsAccessor 
          // Built from the Context; the cached accessor is shared by the gate and
          // PythonCallManager.
          return (T) PersistenceModule_ProvideServiceSettingsAccessorFactory.provideServiceSettingsAccessor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 13: // network.columba.app.rns.host.persistence.CallsFromContactsGate 
          // Receives the same settings accessor instance as PythonCallManager.
          return (T) PersistenceModule_ProvideCallsFromContactsGateFactory.provideCallsFromContactsGate(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideServiceSettingsAccessorProvider.get());

          case 14: // network.columba.app.rns.api.RnsLxmf 
          // LXMF facade over the shared backend.
          return (T) ProcessAwareBackendModule_ProvideRnsLxmfFactory.provideRnsLxmf(singletonCImpl.provideRnsBackendProvider.get());

          case 15: // network.columba.app.rns.api.RnsTelephony 
          // Telephony facade over the shared backend; it is also what telephony() returns.
          return (T) ProcessAwareBackendModule_ProvideRnsTelephonyFactory.provideRnsTelephony(singletonCImpl.provideRnsBackendProvider.get());

          case 16: // network.columba.app.rns.api.RnsTransportAdmin 
          // Transport-admin facade over the shared backend; many managers and view models receive
          // it.
          return (T) ProcessAwareBackendModule_ProvideRnsTransportAdminFactory.provideRnsTransportAdmin(singletonCImpl.provideRnsBackendProvider.get());

          case 17: // network.columba.app.startup.StartupConfigLoader 
          // Four singletons; InterfaceTransportObserver itself needs the interface repository and
          // transport-admin facade.
          return (T) new StartupConfigLoader(singletonCImpl.interfaceRepositoryProvider.get(), singletonCImpl.identityRepositoryProvider.get(), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.interfaceTransportObserverProvider.get());

          case 18: // network.columba.app.repository.InterfaceRepository 
          // Uses the root's DAO helper, which reads the interface database through its delegate
          // provider.
          return (T) new InterfaceRepository(singletonCImpl.interfaceDao());

          case 19: // network.columba.app.data.database.InterfaceDatabase 
          // Receives the delegate provider field itself rather than an instance, along with the
          // Context and application scope; the DoubleCheck inside the delegate caches the database
          // that results.
          return (T) InterfaceDatabaseModule_ProvideInterfaceDatabaseFactory.provideInterfaceDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideApplicationScopeProvider.get(), singletonCImpl.provideInterfaceDatabaseProvider);

          case 20: // kotlinx.coroutines.CoroutineScope 
          // The application scope, from InterfaceDatabaseModule, cached once per root.
          return (T) InterfaceDatabaseModule_ProvideApplicationScopeFactory.provideApplicationScope();

          case 21: // network.columba.app.data.repository.IdentityRepository 
          // Seven arguments. The same encryptor instance is passed here directly and also sits
          // inside the migrator and key provider built for this repository.
          return (T) new IdentityRepository(singletonCImpl.localIdentityDao(), singletonCImpl.provideColumbaDatabaseProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideIODispatcherProvider.get(), singletonCImpl.identityKeyEncryptorProvider.get(), singletonCImpl.identityKeyMigratorProvider.get(), singletonCImpl.identityKeyProvider.get());

          case 22: // network.columba.app.data.db.ColumbaDatabase 
          // Built from the Context and cached; every DatabaseModule DAO helper reads this one
          // database.
          return (T) DatabaseModule_ProvideColumbaDatabaseFactory.provideColumbaDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 23: // kotlinx.coroutines.CoroutineDispatcher 
          // DatabaseModule's dispatcher, cached here; IdentityRepository is its only consumer.
          return (T) DatabaseModule_ProvideIODispatcherFactory.provideIODispatcher();

          case 24: // network.columba.app.data.crypto.IdentityKeyEncryptor 
          // Has no dependencies; one encryptor per root.
          return (T) new IdentityKeyEncryptor();

          case 25: // network.columba.app.data.crypto.IdentityKeyMigrator 
          // Uses a DAO from localIdentityDao() and the shared encryptor.
          return (T) new IdentityKeyMigrator(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.localIdentityDao(), singletonCImpl.identityKeyEncryptorProvider.get());

          case 26: // network.columba.app.data.crypto.IdentityKeyProvider 
          // Same dependencies as the migrator: Context, a local-identity DAO and the shared
          // encryptor.
          return (T) new IdentityKeyProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.localIdentityDao(), singletonCImpl.identityKeyEncryptorProvider.get());

          case 27: // network.columba.app.repository.SettingsRepository 
          // Needs the cached CustomThemeRepository, so building settings also builds the theme
          // repository.
          return (T) new SettingsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.customThemeRepositoryProvider.get());

          case 28: // network.columba.app.data.repository.CustomThemeRepository 
          // Reads its DAO from the root helper once, because this provider is cached.
          return (T) new CustomThemeRepository(singletonCImpl.customThemeDao());

          case 29: // network.columba.app.service.manager.InterfaceTransportObserver 
          // Context, interface repository and transport-admin facade.
          return (T) new InterfaceTransportObserver(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.interfaceRepositoryProvider.get(), singletonCImpl.provideRnsTransportAdminProvider.get());

          case 30: // network.columba.app.startup.ConfigApplyFlagManager 
          // Needs only the Context.
          return (T) new ConfigApplyFlagManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 31: // network.columba.app.startup.ServiceIdentityVerifier 
          // Needs only the identity repository.
          return (T) new ServiceIdentityVerifier(singletonCImpl.identityRepositoryProvider.get());

          case 32: // network.columba.app.service.MessageCollector 
          // Ten arguments. Building it also builds NotificationHelper, which in turn needs
          // settings and ActiveConversationManager.
          return (T) new MessageCollector(singletonCImpl.provideRnsCoreProvider.get(), singletonCImpl.provideRnsLxmfProvider.get(), singletonCImpl.conversationRepositoryProvider.get(), singletonCImpl.announceRepositoryProvider.get(), singletonCImpl.contactRepositoryProvider.get(), singletonCImpl.identityRepositoryProvider.get(), singletonCImpl.notificationHelperProvider.get(), singletonCImpl.peerIconDao(), singletonCImpl.blockedPeerRepositoryProvider.get(), singletonCImpl.settingsRepositoryProvider.get());

          case 33: // network.columba.app.data.repository.ConversationRepository 
          // Six arguments: five DAO helper calls and the cached AttachmentStorageManager.
          return (T) new ConversationRepository(singletonCImpl.conversationDao(), singletonCImpl.messageDao(), singletonCImpl.peerIdentityDao(), singletonCImpl.localIdentityDao(), singletonCImpl.attachmentStorageManagerProvider.get(), singletonCImpl.draftDao());

          case 34: // network.columba.app.data.storage.AttachmentStorageManager 
          // Needs only the Context; the conversation repository is its only consumer.
          return (T) new AttachmentStorageManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 35: // network.columba.app.data.repository.AnnounceRepository 
          // Built from one announce DAO.
          return (T) new AnnounceRepository(singletonCImpl.announceDao());

          case 36: // network.columba.app.data.repository.ContactRepository 
          // Built from three DAOs: contact, local identity and announce.
          return (T) new ContactRepository(singletonCImpl.contactDao(), singletonCImpl.localIdentityDao(), singletonCImpl.announceDao());

          case 37: // network.columba.app.notifications.NotificationHelper 
          // Shares its ActiveConversationManager with MessagingViewModel.
          return (T) new NotificationHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.activeConversationManagerProvider.get());

          case 38: // network.columba.app.service.ActiveConversationManager 
          // Has no dependencies; one instance per root.
          return (T) new ActiveConversationManager();

          case 39: // network.columba.app.service.IncomingCallPresenter 
          // Five singletons, including the MainActivityVisibility that MainActivity also receives.
          return (T) new IncomingCallPresenter(singletonCImpl.provideRnsTelephonyProvider.get(), singletonCImpl.announceRepositoryProvider.get(), singletonCImpl.contactRepositoryProvider.get(), singletonCImpl.callNotificationHelperProvider.get(), singletonCImpl.mainActivityVisibilityProvider.get());

          case 40: // network.columba.app.notifications.CallNotificationHelper 
          // Needs only the Context.
          return (T) new CallNotificationHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 41: // network.columba.app.MainActivityVisibility 
          // Has no dependencies; cached so that the activity and the call presenter see the same
          // object.
          return (T) new MainActivityVisibility();

          case 42: // network.columba.app.service.AutoAnnounceManager 
          // Runs on the shared application scope together with settings, identity and the core
          // facade.
          return (T) new AutoAnnounceManager(singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.identityRepositoryProvider.get(), singletonCImpl.provideRnsCoreProvider.get(), singletonCImpl.provideApplicationScopeProvider.get());

          case 43: // network.columba.app.service.IdentityResolutionManager 
          // Built from the contact and conversation repositories and the core facade.
          return (T) new IdentityResolutionManager(singletonCImpl.contactRepositoryProvider.get(), singletonCImpl.conversationRepositoryProvider.get(), singletonCImpl.provideRnsCoreProvider.get());

          case 44: // network.columba.app.service.PropagationNodeManager 
          // Ten arguments. The default dispatcher comes from a direct call to the module's
          // provider method, while the Clock comes from the cached provider.
          return (T) new PropagationNodeManager(singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.contactRepositoryProvider.get(), singletonCImpl.announceRepositoryProvider.get(), singletonCImpl.provideRnsCoreProvider.get(), singletonCImpl.provideRnsLxmfProvider.get(), singletonCImpl.preferredPropagationNodeRepositoryProvider.get(), singletonCImpl.interfaceTransportObserverProvider.get(), singletonCImpl.provideApplicationScopeProvider.get(), InterfaceDatabaseModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(), singletonCImpl.provideClockProvider.get());

          case 45: // network.columba.app.data.repository.PreferredPropagationNodeRepository 
          // Built from one preferred-node DAO.
          return (T) new PreferredPropagationNodeRepository(singletonCImpl.preferredPropagationNodeDao());

          case 46: // java.time.Clock 
          // The Clock is cached per root, so PropagationNodeManager holds this one instance.
          return (T) InterfaceDatabaseModule_ProvideClockFactory.provideClock();

          case 47: // network.columba.app.util.CrashReportManager 
          // Needs only the Context; shared by MainActivity, ColumbaApplication and two view
          // models.
          return (T) new CrashReportManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 48: // network.columba.app.service.TelemetryCollectorManager 
          // Seven arguments, including the telemetry facade (id 49), which is built first if
          // needed.
          return (T) new TelemetryCollectorManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.provideRnsCoreProvider.get(), singletonCImpl.provideRnsLxmfProvider.get(), singletonCImpl.provideRnsTelemetryProvider.get(), singletonCImpl.identityRepositoryProvider.get(), singletonCImpl.provideApplicationScopeProvider.get());

          case 49: // network.columba.app.rns.api.RnsTelemetry 
          // Telemetry facade over the shared backend.
          return (T) ProcessAwareBackendModule_ProvideRnsTelemetryFactory.provideRnsTelemetry(singletonCImpl.provideRnsBackendProvider.get());

          case 50: // network.columba.app.service.manager.RnsTransportRecoveryManager 
          // Eight arguments. It needs InterfaceConfigManager, so it is built after, or together
          // with, the config manager's large chain.
          return (T) new RnsTransportRecoveryManager(singletonCImpl.provideRnsCoreProvider.get(), singletonCImpl.provideRnsTransportAdminProvider.get(), singletonCImpl.provideRnsBackendProvider.get(), singletonCImpl.interfaceRepositoryProvider.get(), singletonCImpl.provideInterfaceConfigManagerProvider.get(), singletonCImpl.configApplyFlagManagerProvider.get(), singletonCImpl.interfaceTransportObserverProvider.get(), singletonCImpl.provideApplicationScopeProvider.get());

          case 51: // network.columba.app.service.InterfaceConfigManager 
          // Fifteen arguments from the InterfaceDatabaseModule factory. Nearly every manager here
          // ends up built by this call if it is not cached already.
          return (T) InterfaceDatabaseModule_ProvideInterfaceConfigManagerFactory.provideInterfaceConfigManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideRnsCoreProvider.get(), singletonCImpl.provideRnsTransportAdminProvider.get(), singletonCImpl.interfaceRepositoryProvider.get(), singletonCImpl.identityRepositoryProvider.get(), singletonCImpl.identityKeyProvider.get(), singletonCImpl.conversationRepositoryProvider.get(), singletonCImpl.messageCollectorProvider.get(), singletonCImpl.provideColumbaDatabaseProvider.get(), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.autoAnnounceManagerProvider.get(), singletonCImpl.identityResolutionManagerProvider.get(), singletonCImpl.propagationNodeManagerProvider.get(), singletonCImpl.interfaceTransportObserverProvider.get(), singletonCImpl.provideApplicationScopeProvider.get());

          case 52: // network.columba.app.data.repository.BlockedPeerRepository 
          // Built from five DAO helper calls; each is a separate factory call on the shared
          // ColumbaDatabase.
          return (T) new BlockedPeerRepository(singletonCImpl.blockedPeerDao(), singletonCImpl.localIdentityDao(), singletonCImpl.announceDao(), singletonCImpl.contactDao(), singletonCImpl.conversationDao());

          case 53: // network.columba.app.service.AttachmentStorageService 
          // Context plus the conversation repository.
          return (T) new AttachmentStorageService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.conversationRepositoryProvider.get());

          case 54: // network.columba.app.data.repository.BleStatusRepository 
          // Context plus the transport-admin facade.
          return (T) new BleStatusRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideRnsTransportAdminProvider.get());

          case 55: // network.columba.app.data.repository.CallHistoryRepository 
          // The call-history DAO is the same cached instance that ServiceCallLifecycle holds; the
          // deletion DAO comes from the persistence module.
          return (T) new CallHistoryRepository(singletonCImpl.provideCallHistoryDaoProvider.get(), singletonCImpl.provideCallHistoryDeletionDaoProvider.get(), singletonCImpl.localIdentityDao(), singletonCImpl.peerIconDao());

          case 56: // network.columba.app.data.db.dao.CallHistoryDeletionDao 
          // Like the call-history DAO, made from the Context by the persistence module rather than
          // from ColumbaDatabase.
          return (T) PersistenceModule_ProvideCallHistoryDeletionDaoFactory.provideCallHistoryDeletionDao(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 57: // network.columba.app.audio.CallMicrophoneAdmissionCoordinator 
          // Combines the shared arbiter, the telephony facade and the application scope.
          return (T) new CallMicrophoneAdmissionCoordinator(singletonCImpl.microphoneAdmissionArbiterProvider.get(), singletonCImpl.provideRnsTelephonyProvider.get(), singletonCImpl.provideApplicationScopeProvider.get());

          case 58: // network.columba.app.audio.MicrophoneAdmissionArbiter 
          // Has no dependencies; one instance per root.
          return (T) new MicrophoneAdmissionArbiter();

          case 59: // network.columba.app.data.repository.ReceivedLocationRepository 
          // Built from one received-location DAO.
          return (T) new ReceivedLocationRepository(singletonCImpl.receivedLocationDao());

          case 60: // network.columba.app.service.InterfaceImportManager 
          // Five singletons, including both the raw backend and the transport-admin facade over
          // it.
          return (T) new InterfaceImportManager(singletonCImpl.interfaceRepositoryProvider.get(), singletonCImpl.provideRnsBackendProvider.get(), singletonCImpl.provideRnsTransportAdminProvider.get(), singletonCImpl.interfaceTransportObserverProvider.get(), singletonCImpl.provideInterfaceConfigManagerProvider.get());

          case 61: // network.columba.app.service.LocationSharingManager 
          // Seven arguments; it gets its own received-location DAO from the helper.
          return (T) new LocationSharingManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideRnsLxmfProvider.get(), singletonCImpl.provideRnsTelemetryProvider.get(), singletonCImpl.receivedLocationDao(), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.identityRepositoryProvider.get(), singletonCImpl.provideApplicationScopeProvider.get());

          case 62: // network.columba.app.map.MapTileSourceManager 
          // Context, the offline-region and RMSP server repositories, and settings.
          return (T) new MapTileSourceManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.offlineMapRegionRepositoryProvider.get(), singletonCImpl.rmspServerRepositoryProvider.get(), singletonCImpl.settingsRepositoryProvider.get());

          case 63: // network.columba.app.data.repository.OfflineMapRegionRepository 
          // Built from one offline-region DAO.
          return (T) new OfflineMapRegionRepository(singletonCImpl.offlineMapRegionDao());

          case 64: // network.columba.app.data.repository.RmspServerRepository 
          // Built from one RMSP server DAO.
          return (T) new RmspServerRepository(singletonCImpl.rmspServerDao());

          case 65: // network.columba.app.service.ConversationLinkManager 
          // The core facade plus the cached PeerActivityRepository.
          return (T) new ConversationLinkManager(singletonCImpl.provideRnsCoreProvider.get(), singletonCImpl.peerActivityRepositoryProvider.get());

          case 66: // network.columba.app.data.repository.PeerActivityRepository 
          // Built from one peer-activity DAO.
          return (T) new PeerActivityRepository(singletonCImpl.peerActivityDao());

          case 67: // network.columba.app.migration.MigrationExporter 
          // Reads both databases: ColumbaDatabase directly and InterfaceDatabase through its
          // delegate provider, along with settings, the shared encryptor and the key provider.
          return (T) new MigrationExporter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideColumbaDatabaseProvider.get(), singletonCImpl.provideInterfaceDatabaseProvider.get(), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.identityKeyEncryptorProvider.get(), singletonCImpl.identityKeyProvider.get());

          case 68: // network.columba.app.migration.MigrationImporter 
          // Reads both databases, settings, the propagation node manager and the shared encryptor.
          return (T) new MigrationImporter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideColumbaDatabaseProvider.get(), singletonCImpl.provideInterfaceDatabaseProvider.get(), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.propagationNodeManagerProvider.get(), singletonCImpl.identityKeyEncryptorProvider.get());

          case 69: // network.columba.app.rns.api.RnsNomadnet 
          // NomadNet facade over the shared backend.
          return (T) ProcessAwareBackendModule_ProvideRnsNomadnetFactory.provideRnsNomadnet(singletonCImpl.provideRnsBackendProvider.get());

          case 70: // network.columba.app.nomadnet.NomadNetPageCache 
          // Needs only the Context; one shared page cache.
          return (T) new NomadNetPageCache(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 71: // network.columba.app.nomadnet.NomadNetImageCache 
          // Needs only the Context; one shared image cache.
          return (T) new NomadNetImageCache(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 72: // network.columba.app.map.MapLibreOfflineManager 
          // Needs only the Context; shared by both offline-map view models.
          return (T) new MapLibreOfflineManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 73: // network.columba.app.service.UpdateChecker 
          // The only caller of radioCraftUpdates(), so one RadioCraftUpdates is created per root.
          return (T) new UpdateChecker(singletonCImpl.radioCraftUpdates());

          case 74: // network.columba.app.rns.host.persistence.BackendInitializer 
          // Context, identity repository, key provider and settings; ReticulumService injection is
          // what first asks for it.
          return (T) new BackendInitializer(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.identityRepositoryProvider.get(), singletonCImpl.identityKeyProvider.get(), singletonCImpl.settingsRepositoryProvider.get());

          // Reached only for an id outside 0 to 74; the AssertionError carries the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
