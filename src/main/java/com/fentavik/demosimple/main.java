/*
 * Turns a link-carrying launch into a single hand-off and then closes, so the activity never shows
 * a screen of its own.
 */
package com.fentavik.demosimple;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;

/**
 * The app's launcher: hands the link it was started with to checklinks._openurl, then finishes.
 */
public class main extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getDataString();
        // A launch without data, such as one from the home screen, skips the hand-off and only
        // finishes.
        if (link != null) {
            try {
                checklinks._openurl(new BA(this), link);
            } catch (Exception e) {
                // Checked failures are wrapped, with their cause kept, so they escape onCreate and
                // crash the activity.
                throw new RuntimeException(e);
            }
        }
        finish();
    }
}
