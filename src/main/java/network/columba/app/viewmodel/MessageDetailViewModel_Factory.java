package network.columba.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.repository.ConversationRepository;

/**
 * Supplies a new MessageDetailViewModel on every get(). Nothing is cached here.
 */
public final class MessageDetailViewModel_Factory implements Factory<MessageDetailViewModel> {
  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private MessageDetailViewModel_Factory(Provider<ConversationRepository> conversationRepositoryProvider) {
    this.conversationRepositoryProvider = conversationRepositoryProvider;
  }

  @Override
  public MessageDetailViewModel get() {
    return newInstance(conversationRepositoryProvider.get());
  }

  public static MessageDetailViewModel_Factory create(Provider<ConversationRepository> conversationRepositoryProvider) {
    return new MessageDetailViewModel_Factory(conversationRepositoryProvider);
  }

  public static MessageDetailViewModel newInstance(ConversationRepository conversationRepository) {
    return new MessageDetailViewModel(conversationRepository);
  }
}
