/*
 * Opens the splash screen as soon as the process starts, ignoring any exception from the launch.
 */
package com.SolleRen.eStatus;

import android.content.Intent;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            startActivity(new Intent(Application.this, InitSplashActivity.class));
        }
        catch (Exception fe){}
    }
}
