/*
 * Builds the interface database through the module's INSTANCE from a context and a coroutine
 * scope, both resolved when get() runs. A provider of the database itself is also passed in, left
 * unresolved. The static method takes the same three inputs for direct calls, and a null from the
 * module throws instead of being returned.
 */
package network.columba.app.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;
import network.columba.app.data.database.InterfaceDatabase;

public final class InterfaceDatabaseModule_ProvideInterfaceDatabaseFactory implements Factory<InterfaceDatabase> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * Yields the same type this factory builds, so get() only passes it along and never calls it.
   */
  private final Provider<InterfaceDatabase> databaseProvider;

  private InterfaceDatabaseModule_ProvideInterfaceDatabaseFactory(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<InterfaceDatabase> databaseProvider) {
    this.contextProvider = contextProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public InterfaceDatabase get() {
    // Only the context and scope providers are resolved here, and they are resolved on every call.
    return provideInterfaceDatabase(contextProvider.get(), applicationScopeProvider.get(), databaseProvider);
  }

  public static InterfaceDatabaseModule_ProvideInterfaceDatabaseFactory create(
      Provider<Context> contextProvider, Provider<CoroutineScope> applicationScopeProvider,
      Provider<InterfaceDatabase> databaseProvider) {
    return new InterfaceDatabaseModule_ProvideInterfaceDatabaseFactory(contextProvider, applicationScopeProvider, databaseProvider);
  }

  /**
   * The database provider is handed on unresolved, since it stands for the database being built.
   */
  public static InterfaceDatabase provideInterfaceDatabase(Context context,
      CoroutineScope applicationScope, Provider<InterfaceDatabase> databaseProvider) {
    // checkNotNullFromProvides throws when the module returns null, so a caller never receives a
    // null database.
    return Preconditions.checkNotNullFromProvides(InterfaceDatabaseModule.INSTANCE.provideInterfaceDatabase(context, applicationScope, databaseProvider));
  }
}
