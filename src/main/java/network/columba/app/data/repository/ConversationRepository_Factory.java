/*
 * Builds ConversationRepository objects from six dependency providers: DAOs for conversations,
 * messages, peer identities, local identities and drafts, plus the attachment storage manager.
 * create() only stores the providers. Each get() asks every provider for a value and then calls
 * the constructor through newInstance, so every call makes a new repository. newInstance is
 * public, so the same construction can also be done with objects already in hand.
 */
package network.columba.app.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.db.dao.ConversationDao;
import network.columba.app.data.db.dao.DraftDao;
import network.columba.app.data.db.dao.LocalIdentityDao;
import network.columba.app.data.db.dao.MessageDao;
import network.columba.app.data.db.dao.PeerIdentityDao;
import network.columba.app.data.storage.AttachmentStorageManager;

public final class ConversationRepository_Factory implements Factory<ConversationRepository> {
  /**
   * Kept unresolved until get(), so creating the factory does not look up any DAO.
   */
  private final Provider<ConversationDao> conversationDaoProvider;

  private final Provider<MessageDao> messageDaoProvider;

  private final Provider<PeerIdentityDao> peerIdentityDaoProvider;

  private final Provider<LocalIdentityDao> localIdentityDaoProvider;

  private final Provider<AttachmentStorageManager> attachmentStorageProvider;

  private final Provider<DraftDao> draftDaoProvider;

  /**
   * Private, so create() is the only way to obtain a factory; the constructor only stores the
   * providers.
   */
  private ConversationRepository_Factory(Provider<ConversationDao> conversationDaoProvider,
      Provider<MessageDao> messageDaoProvider, Provider<PeerIdentityDao> peerIdentityDaoProvider,
      Provider<LocalIdentityDao> localIdentityDaoProvider,
      Provider<AttachmentStorageManager> attachmentStorageProvider,
      Provider<DraftDao> draftDaoProvider) {
    this.conversationDaoProvider = conversationDaoProvider;
    this.messageDaoProvider = messageDaoProvider;
    this.peerIdentityDaoProvider = peerIdentityDaoProvider;
    this.localIdentityDaoProvider = localIdentityDaoProvider;
    this.attachmentStorageProvider = attachmentStorageProvider;
    this.draftDaoProvider = draftDaoProvider;
  }

  @Override
  public ConversationRepository get() {
    // Providers are read left to right in constructor order. If any of them throws, no repository
    // is built.
    return newInstance(conversationDaoProvider.get(), messageDaoProvider.get(), peerIdentityDaoProvider.get(), localIdentityDaoProvider.get(), attachmentStorageProvider.get(), draftDaoProvider.get());
  }

  public static ConversationRepository_Factory create(
      Provider<ConversationDao> conversationDaoProvider, Provider<MessageDao> messageDaoProvider,
      Provider<PeerIdentityDao> peerIdentityDaoProvider,
      Provider<LocalIdentityDao> localIdentityDaoProvider,
      Provider<AttachmentStorageManager> attachmentStorageProvider,
      Provider<DraftDao> draftDaoProvider) {
    return new ConversationRepository_Factory(conversationDaoProvider, messageDaoProvider, peerIdentityDaoProvider, localIdentityDaoProvider, attachmentStorageProvider, draftDaoProvider);
  }

  /**
   * Takes resolved dependencies in the same order as the ConversationRepository constructor and
   * does no null checks of its own.
   */
  public static ConversationRepository newInstance(ConversationDao conversationDao,
      MessageDao messageDao, PeerIdentityDao peerIdentityDao, LocalIdentityDao localIdentityDao,
      AttachmentStorageManager attachmentStorage, DraftDao draftDao) {
    return new ConversationRepository(conversationDao, messageDao, peerIdentityDao, localIdentityDao, attachmentStorage, draftDao);
  }
}
