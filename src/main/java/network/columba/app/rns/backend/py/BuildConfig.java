package network.columba.app.rns.backend.py;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "network.columba.app.rns.backend.py";
  public static final String BUILD_TYPE = "release";
  public static final String PY_RNS_VERSION = "1.5.5 (examplecorp fork)";
  public static final String PY_LXMF_VERSION = "1.1.0 (examplecorp fork)";
  public static final String PY_BLE_RETICULUM_VERSION = "0.2.3";
}
