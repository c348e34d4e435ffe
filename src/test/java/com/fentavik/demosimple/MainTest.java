/*
 * Drives the main activity through Robolectric's lifecycle, once with a link intent and once
 * without. It checks what was started and that the activity finishes either way.
 */
package com.fentavik.demosimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void startedWithALinkOpensItInItsApp() throws Exception {
        // Makes unresolved starts fail, as in ChecklinksTest, so only an installed WhatsApp can
        // receive the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ChecklinksTest.install("com.whatsapp", "whatsapp");
        // The link carries no scheme; main passes getDataString on unchanged, and checklinks
        // rewrites it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wa.me/15551234567"));
        // setup runs create, start and resume, so the hand-off in onCreate has already happened
        // when get returns.
        main activity = Robolectric.buildActivity(main.class, link).setup().get();
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals("whatsapp://send?phone=15551234567", i.getDataString());
        assertEquals("com.whatsapp", i.getPackage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startedWithNoLinkStartsNothing() {
        // With no intent given, the data string is null, so main goes straight to finish.
        main activity = Robolectric.buildActivity(main.class).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
