/*
 * Runs main under Robolectric with a link read from a system property and reports the first
 * started intent, or else the latest toast. Unlike the tests, it neither installs apps nor enables
 * activity checking, so a start is recorded whatever the link is.
 */
package com.fentavik.demosimple;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of the app's start, with Robolectric as the Android host: starts main with the
 * link given as -Dlink and prints what Android was asked to start, or the toast that showed.
 * Not a test; plain `mvn test` leaves it out: `mvn test -Dtest=Start -Dlink=wa.me/15551234567`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        String link = System.getProperty("link");
        // A missing property gives an intent with no data, which main ignores.
        Robolectric.buildActivity(main.class, new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link))).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started != null) {
            System.out.println("started: action=" + started.getAction() + " data=" + started.getDataString() + " package=" + started.getPackage());
        } else {
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            // Neither a start nor a toast happened, which is the result when no link was given.
            System.out.println(toast == null ? "nothing started" : "toast: " + toast);
        }
    }
}
