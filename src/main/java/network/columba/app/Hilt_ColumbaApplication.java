/*
 * Gives the application its dependency graph and fills its injected fields. A component manager
 * keeps a supplier that builds the singleton component, with the application itself as the context
 * module, when the component is first requested. onCreate injects the application through that
 * component before the subclass's onCreate body runs. The injected flag keeps injection to at most
 * once.
 */
package network.columba.app;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ColumbaApplication: builds the singleton component on first use and injects the
 * application before its own onCreate runs.
 */
public abstract class Hilt_ColumbaApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier is not called while the manager is created; it runs when generatedComponent()
   * first asks for the component.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerColumbaApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_ColumbaApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so a subclass whose onCreate calls super first, as
    // @CallSuper asks, already sees its injected fields set.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // The flag is set before the injector call, so a nested call made during injection does
      // nothing.
      injected = true;
      // Safe only because ColumbaApplication is the one subclass.
      ((ColumbaApplication_GeneratedInjector) generatedComponent()).injectColumbaApplication(UnsafeCasts.<ColumbaApplication>unsafeCast(this));
    }
  }
}
