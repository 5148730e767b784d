/*
 * Builds MessageCollector objects for Dagger from ten providers. create stores the providers. get
 * asks each provider for its value in parameter order and hands the values to newInstance.
 * newInstance calls the MessageCollector constructor directly, so code that already holds the ten
 * instances can use it without any providers.
 */
package network.columba.app.service;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.db.dao.PeerIconDao;
import network.columba.app.data.repository.AnnounceRepository;
import network.columba.app.data.repository.BlockedPeerRepository;
import network.columba.app.data.repository.ContactRepository;
import network.columba.app.data.repository.ConversationRepository;
import network.columba.app.data.repository.IdentityRepository;
import network.columba.app.repository.SettingsRepository;
import network.columba.app.notifications.NotificationHelper;
import network.columba.app.rns.api.RnsCore;
import network.columba.app.rns.api.RnsLxmf;

/**
 * Supplies a MessageCollector built from ten providers. Each dependency is asked for afresh on
 * every get(), so whether it is shared is up to its provider.
 */
public final class MessageCollector_Factory implements Factory<MessageCollector> {
  /**
   * Each field holds one provider, is final, is set once in the constructor and is read only by
   * get.
   */
  private final Provider<RnsCore> rnsCoreProvider;

  private final Provider<RnsLxmf> rnsLxmfProvider;

  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<AnnounceRepository> announceRepositoryProvider;

  private final Provider<ContactRepository> contactRepositoryProvider;

  private final Provider<IdentityRepository> identityRepositoryProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<PeerIconDao> peerIconDaoProvider;

  private final Provider<BlockedPeerRepository> blockedPeerRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private MessageCollector_Factory(Provider<RnsCore> rnsCoreProvider,
      Provider<RnsLxmf> rnsLxmfProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<AnnounceRepository> announceRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<PeerIconDao> peerIconDaoProvider,
      Provider<BlockedPeerRepository> blockedPeerRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.rnsCoreProvider = rnsCoreProvider;
    this.rnsLxmfProvider = rnsLxmfProvider;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.announceRepositoryProvider = announceRepositoryProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.identityRepositoryProvider = identityRepositoryProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.peerIconDaoProvider = peerIconDaoProvider;
    this.blockedPeerRepositoryProvider = blockedPeerRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public MessageCollector get() {
    // Java evaluates arguments left to right, so the providers are asked in this order: rnsCore,
    // rnsLxmf, conversation, announce, contact, identity, notification helper, peer icon DAO,
    // blocked peer, settings. A provider that throws stops the later ones from being asked, and no
    // MessageCollector is built. Nothing is cached here, so two get calls build two
    // MessageCollector objects.
    return newInstance(rnsCoreProvider.get(), rnsLxmfProvider.get(), conversationRepositoryProvider.get(), announceRepositoryProvider.get(), contactRepositoryProvider.get(), identityRepositoryProvider.get(), notificationHelperProvider.get(), peerIconDaoProvider.get(), blockedPeerRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  /**
   * Takes the ten providers in the same order as the constructor parameters. Every provider has a
   * distinct type argument, so a call with two providers swapped fails to compile rather than
   * wiring the wrong dependency.
   */
  public static MessageCollector_Factory create(Provider<RnsCore> rnsCoreProvider,
      Provider<RnsLxmf> rnsLxmfProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<AnnounceRepository> announceRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<PeerIconDao> peerIconDaoProvider,
      Provider<BlockedPeerRepository> blockedPeerRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new MessageCollector_Factory(rnsCoreProvider, rnsLxmfProvider, conversationRepositoryProvider, announceRepositoryProvider, contactRepositoryProvider, identityRepositoryProvider, notificationHelperProvider, peerIconDaoProvider, blockedPeerRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Skips the providers: callers pass ready instances, and each call returns a new
   * MessageCollector.
   */
  public static MessageCollector newInstance(RnsCore rnsCore, RnsLxmf rnsLxmf,
      ConversationRepository conversationRepository, AnnounceRepository announceRepository,
      ContactRepository contactRepository, IdentityRepository identityRepository,
      NotificationHelper notificationHelper, PeerIconDao peerIconDao,
      BlockedPeerRepository blockedPeerRepository, SettingsRepository settingsRepository) {
    // Passes the arguments unchanged, and in the same order, to the MessageCollector constructor.
    return new MessageCollector(rnsCore, rnsLxmf, conversationRepository, announceRepository, contactRepository, identityRepository, notificationHelper, peerIconDao, blockedPeerRepository, settingsRepository);
  }
}
