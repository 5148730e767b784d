/*
 * Provides CallsFromContactsGate from two inputs, the application context and the
 * ServiceSettingsAccessor, each read from its own provider. Both are passed to
 * PersistenceModule.provideCallsFromContactsGate in that order.
 */
package network.columba.app.rns.host.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import network.columba.app.rns.host.persistence.CallsFromContactsGate;
import network.columba.app.rns.host.persistence.ServiceSettingsAccessor;

public final class PersistenceModule_ProvideCallsFromContactsGateFactory implements Factory<CallsFromContactsGate> {
  private final Provider<Context> contextProvider;

  private final Provider<ServiceSettingsAccessor> settingsAccessorProvider;

  private PersistenceModule_ProvideCallsFromContactsGateFactory(Provider<Context> contextProvider, Provider<ServiceSettingsAccessor> settingsAccessorProvider) {
    this.contextProvider = contextProvider;
    this.settingsAccessorProvider = settingsAccessorProvider;
  }

  @Override
  public CallsFromContactsGate get() {
    // Reads both providers on every call; the accessor provider yields the singleton accessor, so
    // each gate built here shares it.
    return provideCallsFromContactsGate(contextProvider.get(), settingsAccessorProvider.get());
  }

  public static PersistenceModule_ProvideCallsFromContactsGateFactory create(Provider<Context> contextProvider, Provider<ServiceSettingsAccessor> settingsAccessorProvider) {
    return new PersistenceModule_ProvideCallsFromContactsGateFactory(contextProvider, settingsAccessorProvider);
  }

  public static CallsFromContactsGate provideCallsFromContactsGate(Context context, ServiceSettingsAccessor settingsAccessor) {
    // checkNotNullFromProvides throws NullPointerException if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideCallsFromContactsGate(context, settingsAccessor));
  }
}
