/*
 * Declares the Dagger component tree for the app, with one abstract class per scope. SingletonC is
 * at the root, with ServiceC and ActivityRetainedC under it. ViewModelC and ActivityC sit under
 * ActivityRetainedC, FragmentC and ViewC under ActivityC, and ViewWithFragmentC under FragmentC. A
 * parent reaches a child through the builder entry point it implements, and Hilt's component
 * managers cast a component to those interfaces to find what they need. Injector interfaces tie a
 * component to the class it injects.
 */
package network.columba.app;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import network.columba.app.repository.SettingsRepository;
import network.columba.app.rns.api.RnsTelephony;
import network.columba.app.rns.host.persistence.CallsFromContactsGate;
import network.columba.app.rns.host.ReticulumService_GeneratedInjector;

/**
 * The component hierarchy that DaggerColumbaApplication_HiltComponents_SingletonC implements. Each
 * component carries the entry points that Hilt's managers look up on it.
 */
public final class ColumbaApplication_HiltComponents {
  /**
   * A holder for the nested component types; nothing creates an instance of it.
   */
  private ColumbaApplication_HiltComponents() {
  }

  /**
   * Implementing ColumbaApplication_GeneratedInjector is what lets Hilt_ColumbaApplication inject
   * the application from this component. CallsFromContactsGate.GateEntryPoint makes the gate's
   * entry point available from the application-wide component.
   */
  public abstract static class SingletonC implements ColumbaApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      CallsFromContactsGate.GateEntryPoint,
      SingletonComponent,
      GeneratedComponent {
    /**
     * Provision methods: the component returns its RnsTelephony and SettingsRepository bindings
     * from these, for callers that hold the component rather than being injected.
     */
    public abstract RnsTelephony telephony();

    public abstract SettingsRepository settingsRepository();
  }

  /**
   * Kept across an activity's configuration changes; it builds ActivityC through
   * ActivityComponentBuilderEntryPoint. Its lifecycle entry point gives Hilt the retained
   * lifecycle.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * The builder that the parent's builder entry point hands out; the child components below
     * follow the same pattern.
     */
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Injects MainActivity. Its view-model entry points let hiltViewModel create Hilt view models
   * for this activity and the screens it hosts.
   */
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * One per ViewModel; ViewModelFactoriesEntryPoint tells HiltViewModelFactory which view models
   * this component can build.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Built from ActivityC for a Hilt fragment; it in turn builds ViewWithFragmentC for views inside
   * that fragment.
   */
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    interface Builder extends FragmentComponentBuilder {
    }
  }

  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * For views attached directly to an activity, outside any fragment.
   */
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Injects ReticulumService, the service that ColumbaApplication.onCreate starts; SingletonC's
   * ServiceComponentBuilderEntryPoint builds it.
   */
  public abstract static class ServiceC implements ReticulumService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
