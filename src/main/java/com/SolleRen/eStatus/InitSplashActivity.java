/*
 * Splash screen. When a network is available, a background AsyncTask downloads the ad
 * configuration into Contantes and the category list into TabCategoria.item. Half a second after
 * that task ends, MainActivity opens and the splash finishes. Without a network, a connectivity
 * error dialog is shown and no load or timer is started. The statics are filled before
 * MainActivity starts because the category tab only displays TabCategoria.item and does not
 * download it.
 */
package com.SolleRen.eStatus;

import Util.Categoria;
import Util.Contantes;
import Util.Funciones;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitSplashActivity extends Activity {

    /**
     * Static so the delayed message is tied to no instance field; it is cleared when the message
     * is handled.
     */
    private static SplashTimer timer;
    private static final int TIMER_INTERVAL = 500;
    /**
     * Guards against starting MainActivity twice if startHomePageActivity runs more than once.
     */
    private boolean activityStarted;

    public static String VersionURL = "https://play.google.com/store/apps/details?id=com.SolleRen.eStatus";
    public static String URLCONFIGURACION = "https://blog.example/2018/03/configuracion.html";
    public static String URLINGLES = "https://blog.example/2018/03/categoria-ingles.html";
    public static String URLSPANISH = "https://blog.example/2018/03/categoria-espanol.html";
    /**
     * Default value; getConfiguracion replaces it with the downloaded "Version" string.
     */
    public static String Version = "1.0.2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Funciones.deleteCache(this);

        if (!Funciones.isNetworkAvailable(this)) {
            Funciones.showConnectivityErrorDialog(this);
        } else {
            new AsyncTaskRunner().execute("");
        }
    }

    /**
     * Runs the start on the UI thread. finish removes the splash, so Back does not return to it.
     */
    private void startHomePageActivity() {
        if (!activityStarted) {
            activityStarted = true;
            runOnUiThread(new Runnable() {
                public void run() {
                    startActivity(new Intent(InitSplashActivity.this,
                            MainActivity.class));
                    finish();
                }
            });
        }
    }

    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // The network is checked again at load time. If it is gone, both loads are
                // skipped, yet onPostExecute still starts the timer and MainActivity opens with
                // whatever the statics already held.
                if (Funciones.isNetworkAvailable(InitSplashActivity.this)) {
                    // Configuration loads before categories, and getConfiguracion catches its own
                    // exceptions, so a failed configuration does not stop the category load.
                    getConfiguracion();
                    getAllCategoria();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String str) {
            // Created in onPostExecute, which runs on the main thread, so the Handler posts to the
            // main looper.
            timer = new SplashTimer();
            timer.sendEmptyMessageDelayed(1, TIMER_INTERVAL);
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }
    }

    public void getConfiguracion() {
        try {

            try {

                JSONArray json = Funciones.getJSONFromUrlBlogger(URLCONFIGURACION);

                // Every element writes the same fields, so with several objects the last one wins.
                // A missing key throws JSONException partway through, keeping the fields already
                // set and leaving the rest at their earlier values.
                for (int i = 0; i < json.length(); i++) {
                    JSONObject c = json.getJSONObject(i);
                    Contantes.ADMOB_FULLSCREEN_ADS = c.getBoolean("ADMOB_FULLSCREEN_ADS");
                    Contantes.ADMOB_BANNER_ADS = c.getBoolean("ADMOB_BANNER_ADS");
                    Contantes.ConteoInterstitial = c.getInt("ConteoInterstitial");
                    Contantes.ADMOB_INIT_FULLSCREEN_ADS = c.getBoolean("ADMOB_INIT_FULLSCREEN_ADS");
                    Contantes.ANUNCIOS_ALTERNADOS = c.getBoolean("ANUNCIOS_ALTERNADOS");
                    Version = c.getString("Version");

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e2) {
        }
    }

    public void getAllCategoria() {
        try {

            try {

                String UrlIdioma;
                // Only a txtIdioma string equal to "Spanish", ignoring case, selects the Spanish
                // page; any other value loads the English one.
                if (getString(R.string.txtIdioma).equalsIgnoreCase("Spanish")) {
                    UrlIdioma = URLSPANISH;
                } else {
                    UrlIdioma = URLINGLES;
                }
                // If this call throws, the clear below is skipped and TabCategoria.item keeps its
                // earlier contents.
                JSONArray json = Funciones.getJSONFromUrlBlogger(UrlIdioma);
                TabCategoria.item.clear();

                for (int i = 0; i < json.length(); i++) {
                    // A malformed entry ends the loop with a JSONException; categories read before
                    // it stay in the list.
                    JSONObject c = json.getJSONObject(i);
                    String Nombre = c.getString("Nombre");
                    String URLTAG = c.getString("URLTAG");
                    String URLImagen = c.getString("URLIMAGEN");

                    Categoria categoria = new Categoria(Nombre, URLTAG, URLImagen);
                    // Fills the static TabCategoria.item, which the category tab shows without
                    // downloading. It is cleared once the page is read, so a second splash in one
                    // process does not add the categories again.
                    TabCategoria.item.add(categoria);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e2) {
        }
    }

    /**
     * Any message opens the home page. The post defers it one more turn of the main looper.
     */
    final class SplashTimer extends Handler {
        @Override
        public void handleMessage(Message msg) {
            post(new Runnable() {
                public void run() {
                    timer = null;
                    startHomePageActivity();
                }
            });
        }
    }

}
