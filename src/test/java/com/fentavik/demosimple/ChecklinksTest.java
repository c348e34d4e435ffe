/*
 * Robolectric tests of the checklinks link routing. Each test registers fake activities with
 * install(), calls one checklinks method, and then reads back what Android was asked to start, or
 * the latest toast or log line. started() takes intents off a queue, so every call that starts
 * something must be matched by exactly one read. Otherwise the queue falls out of step with the
 * assertions that follow.
 */
package com.fentavik.demosimple;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.BA;

@RunWith(RobolectricTestRunner.class)
public class ChecklinksTest {
    /**
     * Each row holds a link without a scheme, the platform name checklinks should report for it,
     * and the package it should be sent to. The row order must match the order of
     * _getsupportedplatforms, because platformQueriesAgree compares them by index.
     */
    static final String[][] LINKS = {
        {"facebook.com/a", "Facebook", "com.facebook.katana"},
        {"x.com/a", "Twitter/X", "com.twitter.android"},
        {"instagram.com/p/a", "Instagram", "com.instagram.android"},
        {"youtu.be/a", "YouTube", "com.google.android.youtube"},
        {"linkedin.com/in/a", "LinkedIn", "com.linkedin.android"},
        {"tiktok.com/@a", "TikTok", "com.ss.android.ugc.trill"},
        {"whatsapp.com/a", "WhatsApp", "com.whatsapp"},
        {"t.me/a", "Telegram", "org.telegram.messenger"},
        {"snapchat.com/add/a", "Snapchat", "com.snapchat.android"},
        {"discord.gg/a", "Discord", "com.discord"},
    };

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test gets a fresh instance, so this BA wraps the application context anew every time.
     */
    final BA ba = new BA(app);

    @Before
    public void startsOnlyWhatIsInstalled() {
        // With this on, Robolectric throws ActivityNotFoundException for an intent that no
        // installed activity resolves. Without it every start would succeed, and the browser
        // fallback, toast and log paths would never run.
        shadowOf(app).checkActivities(true);
    }

    /** Makes an activity of that package take intents of that action with that scheme or type. */
    static void install(String packageName, String action, String scheme, String type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The ".Main" class name only has to be unique per package; a package is identified by the
        // activity added for it.
        ComponentName c = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(action);
        // Implicit startActivity always adds the default category, so a filter without it would
        // never match.
        f.addCategory(Intent.CATEGORY_DEFAULT);
        // The scheme is null for the mail filter, and the type is null for view links.
        if (scheme != null) f.addDataScheme(scheme);
        if (type != null) f.addDataType(type);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, f);
    }

    /**
     * Shorthand for the usual case of an app that views links with one scheme.
     */
    static void install(String packageName, String scheme) throws Exception {
        install(packageName, Intent.ACTION_VIEW, scheme, null);
    }

    Intent started() {
        // Returns null when the queue is empty, which the tests use to prove that nothing was
        // started.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * A null packageName means the intent was left unbound, so any app that handles it may open
     * it.
     */
    void assertStarted(String data, String packageName) {
        Intent i = started();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(data, i.getDataString());
        assertEquals(packageName, i.getPackage());
    }

    @Test
    public void openUrlSendsEachLinkToItsApp() throws Exception {
        // Every app accepts https, so each link can reach its own app. The link itself is passed
        // as the failure message to show which row broke.
        for (String[] link : LINKS) install(link[2], "https");
        for (String[] link : LINKS) {
            checklinks._openurl(ba, link[0]);
            assertEquals(link[0], link[2], started().getPackage());
        }
        install("com.whatsapp", "whatsapp");
        checklinks._openurl(ba, "wa.me/15551234567");
        assertStarted("whatsapp://send?phone=15551234567", "com.whatsapp");
    }

    @Test
    public void missingAppOrUnknownHostGoesToTheBrowser() throws Exception {
        install("com.android.browser", "https");
        checklinks._openurl(ba, "t.me/a");
        assertStarted("https://t.me/a", null);
        checklinks._openurl(ba, "example.org/a");
        assertStarted("https://example.org/a", null);
    }

    @Test
    public void facebookOpensTheProfileOrTheLinkItself() throws Exception {
        install("com.facebook.katana", "fb");
        install("com.android.browser", "https");
        checklinks._openfacebookurl(ba, "https://www.facebook.com/Some.Name");
        assertStarted("fb://profile/some.name", "com.facebook.katana");
        checklinks._openfacebookurl(ba, "https://facebook.com/share/xyz");
        assertStarted("https://facebook.com/share/xyz", null);
    }

    @Test
    public void facebookPageLinkOpensThePageInTheApp() throws Exception {
        install("com.facebook.katana", "fb");
        checklinks._openfacebookurl2(ba, "https://www.facebook.com/SomePage");
        assertStarted("fb://page/SomePage", "com.facebook.katana");
    }

    @Test
    public void smartOpenUsesAppsButOpensDiscordGenerically() throws Exception {
        install("com.instagram.android", "https");
        install("com.android.browser", "https");
        checklinks._openurlsmart(ba, "instagram.com/p/1");
        assertStarted("https://instagram.com/p/1", "com.instagram.android");
        // Discord is in the table and openUrl sends it to com.discord, yet here it goes out
        // unbound.
        checklinks._openurlsmart(ba, "discord.gg/abc");
        assertStarted("https://discord.gg/abc", null);
    }

    @Test
    public void genericOpenAddsTheSchemeOrShowsAToast() throws Exception {
        // With nothing installed, the start fails and the failure shows as a toast instead of an
        // exception.
        checklinks._openurlgeneric(ba, "example.org/a");
        assertNull(started());
        assertEquals("Cannot open URL", ShadowToast.getTextOfLatestToast());
        install("com.android.browser", "https");
        checklinks._openurlsimple(ba, "example.org/a");
        assertStarted("https://example.org/a", null);
    }

    @Test
    public void browserWithNothingInstalledShowsAToast() throws Exception {
        checklinks._openinbrowser(ba, "https://example.org/a");
        assertNull(started());
        assertEquals("Cannot open URL", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void platformQueriesAgree() throws Exception {
        java.util.List<Object> supported = checklinks._getsupportedplatforms(ba).getObject();
        assertEquals(LINKS.length, supported.size());
        for (int n = 0; n < LINKS.length; n++) {
            assertEquals(LINKS[n][1], checklinks._getplatformname(ba, "https://" + LINKS[n][0]));
            // Upper-cased input still counts as supported, so the host match ignores case.
            assertTrue(checklinks._issupportedplatform(ba, LINKS[n][0].toUpperCase()));
            assertEquals(LINKS[n][1], supported.get(n));
        }
        assertEquals("Unknown", checklinks._getplatformname(ba, "example.org"));
        assertEquals(false, checklinks._issupportedplatform(ba, "example.org"));
    }

    @Test
    public void facebookProfileIsTheSingleSegmentPath() throws Exception {
        assertEquals("fb://profile/some.page", checklinks._extractfacebookprofile(ba, "https://m.facebook.com/Some.Page/?ref=x"));
        assertEquals("fb://profile/123", checklinks._extractfacebookprofile(ba, "http://www.facebook.com/123"));
        assertEquals("", checklinks._extractfacebookprofile(ba, "facebook.com/share/abc"));
        assertEquals("", checklinks._extractfacebookprofile(ba, "facebook.com/groups/abc"));
        assertEquals("", checklinks._extractfacebookprofile(ba, "example.org/abc"));
    }

    @Test
    public void sendEmailStartsAMailIntentOrLogsTheError() throws Exception {
        checklinks._sendemail(ba, "a@example.org", "Hi", "Body");
        assertNull(started());
        // With no mail app, the failure is only logged. The exception text appears in the first
        // line under the B4A tag.
        assertTrue(ShadowLog.getLogsForTag("B4A").get(0).msg.contains("ActivityNotFoundException"));
        // Registers a mail app by action and MIME type with no scheme, matching what the mail
        // intent carries.
        install("com.example.mail", Intent.ACTION_SEND, null, "message/rfc822");
        checklinks._sendemail(ba, "a@example.org", "Hi", "Body");
        Intent i = started();
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertArrayEquals(new String[] {"a@example.org"}, i.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", i.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", i.getStringExtra(Intent.EXTRA_TEXT));
        // The mail intent is left unbound, so the user's mail app choice is not overridden.
        assertNull(i.getPackage());
    }
}
