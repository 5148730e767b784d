package network.columba.app.rns.host;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int ic_notification_stat = 0x7f070078;
    }
}
