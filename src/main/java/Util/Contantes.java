/*
 * Ad settings held in mutable static fields. InitSplashActivity overwrites five of them from the
 * downloaded configuration, and TabCategoria reads the banner flag and banner ID.
 */
package Util;

public class Contantes {

    public static boolean ADMOB_FULLSCREEN_ADS = false;
    public static boolean ADMOB_BANNER_ADS = false;
    public static int ConteoInterstitial = 1;
    public static int ConteoInterstitialLocal = 0;
    public static boolean ANUNCIOS_ALTERNADOS = false;
    public static boolean ADMOB_INIT_FULLSCREEN_ADS = false;
    public static String ADMOB_BANNER_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String ADMOB_FULLSCREEN_ID ="ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

}
