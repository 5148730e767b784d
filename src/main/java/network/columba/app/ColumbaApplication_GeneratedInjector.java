package network.columba.app;

/**
 * Entry point through which Hilt_ColumbaApplication asks the singleton component to inject the
 * application.
 */
public interface ColumbaApplication_GeneratedInjector {
  void injectColumbaApplication(ColumbaApplication columbaApplication);
}
