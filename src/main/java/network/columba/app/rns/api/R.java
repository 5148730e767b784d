package network.columba.app.rns.api;

public final class R {
  private R() {}
}
