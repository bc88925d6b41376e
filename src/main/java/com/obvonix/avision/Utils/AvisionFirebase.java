package com.obvonix.avision.Utils;

import android.app.Application;

import com.facebook.FacebookSdk;

/**
 * The application class. It initialises the Facebook SDK, whose application context the code
 * uses in many places, with automatic event logging off.
 */
public class AvisionFirebase extends Application {

    private static AvisionFirebase appInstance;

    public static AvisionFirebase getAppInstance() {
        return appInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        FacebookSdk.setAdvertiserIDCollectionEnabled(false);
        FacebookSdk.sdkInitialize(getApplicationContext());
    }
}
