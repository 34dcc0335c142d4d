package pelvazo.scoliometer;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
