package network.columba.app;

/**
 * Entry point through which Hilt_MainActivity asks its activity component to inject it.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
