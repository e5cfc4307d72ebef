package Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.SolleRen.eStatus.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Helpers shared by the splash and the tabs: cache, network, the blog's JSON pages and the
 * full-screen ad.
 */
public class Funciones {

    /**
     * Deletes everything the app's cache folder holds; the folder itself stays.
     */
    public static void deleteCache(Context context) {
        for (File f : context.getCacheDir().listFiles()) {
            deleteFile(f);
        }
    }

    private static void deleteFile(File f) {
        if (f.isDirectory()) {
            for (File hijo : f.listFiles()) {
                deleteFile(hijo);
            }
        }
        f.delete();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Its only button closes the activity, so the user leaves the splash instead of waiting.
     */
    public static void showConnectivityErrorDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.txtSinConexion)
                .setCancelable(false)
                .setPositiveButton(R.string.txtCerrar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * Downloads a blog page and returns the JSON array that its post body holds as text. The
     * markup and the escapes {@code &quot;} and {@code &amp;} that the blog adds are undone;
     * numeric entities such as {@code &#8217;} stay in the strings. A failed download, or a page
     * with no post body or no array, throws.
     */
    public static JSONArray getJSONFromUrlBlogger(String url) throws IOException, JSONException {
        InputStream in = new URL(url).openStream();
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        int cuerpo = page.indexOf("post-body");
        if (cuerpo < 0) {
            throw new JSONException("No post body in " + url);
        }
        String texto = page.substring(page.indexOf('>', cuerpo) + 1).replaceAll("<[^>]*>", "")
                .replace("&quot;", "\"").replace("&amp;", "&");
        // The tokener stops after the array, so whatever follows the post body is not read. With
        // no '[' it reads the text itself, and that is no array.
        return new JSONArray(new JSONTokener(texto.substring(Math.max(texto.indexOf('['), 0))));
    }

    /**
     * Counts every call. While ADMOB_FULLSCREEN_ADS is on, each ConteoInterstitial-th call shows
     * an interstitial and starts the count again.
     */
    public static void showFullScreenAd(Activity activity) {
        Contantes.ConteoInterstitialLocal++;
        if (Contantes.ADMOB_FULLSCREEN_ADS && Contantes.ConteoInterstitialLocal >= Contantes.ConteoInterstitial) {
            Contantes.ConteoInterstitialLocal = 0;
            final InterstitialAd interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(Contantes.ADMOB_FULLSCREEN_ID);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
