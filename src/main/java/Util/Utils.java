package Util;

import android.content.Context;
import android.content.Intent;

import com.SolleRen.eStatus.InitSplashActivity;
import com.SolleRen.eStatus.R;

public class Utils {

    /**
     * Offers the app's name and store link to any app that takes plain text.
     */
    public static void shareApp(Context context) {
        String appName = context.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.txtCompartirApp, appName, InitSplashActivity.VersionURL));
        context.startActivity(Intent.createChooser(intent, appName));
    }
}
