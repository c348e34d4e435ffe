/*
 * Turns a link into an Android VIEW intent aimed at the matching social app, and falls back to the
 * default handler when that app cannot be started. Platform detection is a chain of lowercase
 * substring tests, repeated in _getplatformname, _issupportedplatform, _openurl and _openurlsmart;
 * in the three that dispatch, the first matching test decides. Each per-app opener starts an
 * activity with a fixed component. If that throws, it records the exception on the process BA (or
 * on ba when there is none) and passes the original link to _openinbrowser, which ends the chain
 * with a toast. The opening and e-mail methods return "" and report failure only through the
 * last-exception slot, a toast or a log line.
 */
package com.fentavik.demosimple;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import igolub.android.webkit.modules.ConsoleMessageModule;
import igolub.android.webkit.modules.FileChooserParamsModule;
import igolub.android.webkit.modules.HitTestResultModule;
import igolub.android.webkit.modules.MimeTypeMapModule;
import igolub.android.webkit.modules.PermissionRequestModule;
import igolub.android.webkit.modules.SslErrorModule;
import igolub.android.webkit.modules.URLUtilModule;
import igolub.android.webkit.modules.UltimateWebViewClientModule;
import igolub.android.webkit.modules.WebSettingsModule;

/**
 * Static code module: none of the methods shown reads instance state, and each takes the caller's
 * BA to reach the process context.
 */
public class checklinks {
    private static checklinks mostCurrent = new checklinks();
    /**
     * References to sibling modules and library helpers; each starts null here and this class
     * never assigns one.
     */
    public Common __c = null;
    public dateutils _dateutils = null;
    public WebSettingsModule _websettings = null;
    public URLUtilModule _urlutil = null;
    public UltimateWebViewClientModule _ultimatewebviewclient = null;
    public SslErrorModule _sslerror = null;
    public PermissionRequestModule _permissionrequest = null;
    public MimeTypeMapModule _mimetypemap = null;
    public HitTestResultModule _hittestresult = null;
    public FileChooserParamsModule _filechooserparams = null;
    public ConsoleMessageModule _consolemessage = null;
    public main _main = null;
    public showweb _showweb = null;
    public starter _starter = null;
    public xuiviewsutils _xuiviewsutils = null;

    public static Object getObject() {
        // A code module has no wrapper object, so asking for one always fails.
        throw new RuntimeException("Code module does not support this method.");
    }

    public static String _extractfacebookprofile(BA ba, String _furl) throws Exception {
        try {
            // Lowercasing makes the prefix and "facebook.com/" tests case-insensitive, and it also
            // means the returned id is lowercase.
            String processedUrl = _furl.toLowerCase();
            processedUrl = processedUrl.replace("https://", "");
            processedUrl = processedUrl.replace("http://", "");
            processedUrl = processedUrl.replace("www.", "");
            // strip the mobile subdomain only, not "m." inside the profile name
            if (processedUrl.startsWith("m.")) {
                processedUrl = processedUrl.substring(2);
            }

            String profileId = "";

            // Only links that start with facebook.com after stripping are converted; fb.com links
            // and other subdomains fall through to "".
            if (processedUrl.startsWith("facebook.com/")) {
                profileId = processedUrl.substring("facebook.com/".length());
                if (profileId.contains("?")) {
                    profileId = profileId.substring(0, profileId.indexOf("?"));
                }
                // Only one trailing slash is removed, so "a//" leaves "a/", which then fails the
                // single-segment test below.
                if (profileId.endsWith("/")) {
                    profileId = profileId.substring(0, profileId.length() - 1);
                }
                // Share links carry no profile id, so the caller gets "" and takes its fallback
                // path.
                if (profileId.startsWith("share/")) {
                    return "";
                }
                if (!profileId.equals("")) {
                    // Multi-segment paths such as "groups/123" are rejected, leaving the result
                    // empty.
                    if (!profileId.contains("/")) {
                        return "fb://profile/" + profileId;
                    }
                }
            }

        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
        }
        // Reached for non-Facebook links, empty or rejected ids, and after any caught exception
        // such as a null _furl, so "" means no profile form is available.
        return "";
    }

    public static String _getplatformname(BA ba, String _furl) throws Exception {
        String lowerUrl = _furl.toLowerCase();

        if (lowerUrl.contains("facebook.com") || lowerUrl.contains("fb.com")) {
            return "Facebook";
        } else if (lowerUrl.contains("twitter.com") || lowerUrl.contains("x.com")) {
            return "Twitter/X";
        } else if (lowerUrl.contains("instagram.com")) {
            return "Instagram";
        } else if (lowerUrl.contains("youtube.com") || lowerUrl.contains("youtu.be")) {
            return "YouTube";
        } else if (lowerUrl.contains("linkedin.com")) {
            return "LinkedIn";
        } else if (lowerUrl.contains("tiktok.com")) {
            return "TikTok";
        } else if (lowerUrl.contains("whatsapp.com") || lowerUrl.contains("wa.me")) {
            return "WhatsApp";
        } else if (lowerUrl.contains("telegram.org") || lowerUrl.contains("t.me")) {
            return "Telegram";
        } else if (lowerUrl.contains("snapchat.com")) {
            return "Snapchat";
        } else if (lowerUrl.contains("discord.com") || lowerUrl.contains("discord.gg")) {
            return "Discord";
        }
        // Returned when no test matches; this string is not among those listed by
        // _getsupportedplatforms.
        return "Unknown";
    }

    public static List _getsupportedplatforms(BA ba) throws Exception {
        // A fresh list is built on every call, so callers may change it; its ten names and their
        // order match the values _getplatformname returns.
        List _platforms = new List();
        _platforms.Initialize();
        _platforms.Add("Facebook");
        _platforms.Add("Twitter/X");
        _platforms.Add("Instagram");
        _platforms.Add("YouTube");
        _platforms.Add("LinkedIn");
        _platforms.Add("TikTok");
        _platforms.Add("WhatsApp");
        _platforms.Add("Telegram");
        _platforms.Add("Snapchat");
        _platforms.Add("Discord");

        return _platforms;
    }

    public static boolean _issupportedplatform(BA ba, String _furl) throws Exception {
        // Uses the same sixteen substrings as _getplatformname, so this is true exactly when that
        // method would not answer "Unknown"; a null _furl throws here as well.
        String lowerUrl = _furl.toLowerCase();

        if (lowerUrl.contains("facebook.com") || lowerUrl.contains("fb.com") ||
                lowerUrl.contains("twitter.com") || lowerUrl.contains("x.com") ||
                lowerUrl.contains("instagram.com") ||
                lowerUrl.contains("youtube.com") || lowerUrl.contains("youtu.be") ||
                lowerUrl.contains("linkedin.com") ||
                lowerUrl.contains("tiktok.com") ||
                lowerUrl.contains("whatsapp.com") || lowerUrl.contains("wa.me") ||
                lowerUrl.contains("telegram.org") || lowerUrl.contains("t.me") ||
                lowerUrl.contains("snapchat.com") ||
                lowerUrl.contains("discord.com") || lowerUrl.contains("discord.gg")) {
            return true;
        } else {
            return false;
        }
    }

    public static String _opendiscordurl(BA ba, String _furl) throws Exception {
        try {
            IntentWrapper i = new IntentWrapper();
            // The link is passed unchanged, and the component pins the intent to one package
            // instead of letting the system choose.
            i.Initialize("android.intent.action.VIEW", _furl);
            i.SetComponent("com.discord");
            // processBA is preferred when set, and the same choice decides where exceptions are
            // stored.
            Common.StartActivity(ba.processBA == null ? ba : ba.processBA, i.getObject());

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // The fallback gets the original link; failures there are caught inside
            // _openinbrowser, so nothing escapes this method.
            _openinbrowser(ba, _furl);
        }
        return "";
    }

    public static String _openfacebookurl(BA ba, String _furl) throws Exception {
        try {
            IntentWrapper i = new IntentWrapper();
            i.Initialize("android.intent.action.VIEW", _furl);
            i.SetComponent("com.facebook.katana");
            // First tier: the app is asked to handle the web link as is.
            Common.StartActivity(ba.processBA == null ? ba : ba.processBA, i.getObject());

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            try {
                String _profileurl = _extractfacebookprofile(ba, _furl);

                if (!_profileurl.equals("")) {
                    IntentWrapper i = new IntentWrapper();
                    i.Initialize("android.intent.action.VIEW", _profileurl);
                    i.SetComponent("com.facebook.katana");
                    Common.StartActivity(ba.processBA == null ? ba : ba.processBA, i.getObject());

                } else {
                    IntentWrapper i = new IntentWrapper();
                    i.Initialize("android.intent.action.VIEW", _furl);
                    Common.StartActivity(ba.processBA == null ? ba : ba.processBA, i.getObject());

                }

            } catch (Exception e2) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e2);
                // Third tier, reached only if the second attempt also throws; the last exception
                // then holds e2 instead of e.
                _openinbrowser(ba, _furl);
            }
        }
        return "";
    }

    public static String _openfacebookurl2(BA ba, String _furl) throws Exception {
        try {
            IntentWrapper i = new IntentWrapper();
            String modifiedUrl = _furl;
            modifiedUrl = modifiedUrl.replace("https://www.facebook.com", "fb://page");
            modifiedUrl = modifiedUrl.replace("https://facebook.com", "fb://page");
            modifiedUrl = modifiedUrl.replace("https://m.facebook.com", "fb://page");
            modifiedUrl = modifiedUrl.replace("http://www.facebook.com", "fb://page");
            modifiedUrl = modifiedUrl.replace("http://facebook.com", "fb://page");
            i.Initialize("android.intent.action.VIEW", modifiedUrl);
            i.SetComponent("com.facebook.katana");
            Common.StartActivity(ba.processBA == null ? ba : ba.processBA, i.getObject());

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // The fallback uses the link as it was before the rewrite.
            _openinbrowser(ba, _furl);
        }
        return "";
    }

    public static String _openinbrowser(BA ba, String _furl) throws Exception {
        try {
            IntentWrapper i = new IntentWrapper();
            // No component is set, so any installed handler for the link may take it.
            i.Initialize("android.intent.action.VIEW", _furl);
            Common.StartActivity(ba.processBA == null ? ba : ba.processBA, i.getObject());

        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            // Last tier: there is no further fallback, only a short toast.
            Common.ToastMessageShow(BA.ObjectToCharSequence("Cannot open URL"), false);
        }
        return "";
    }

    public static String _openinstagramurl(BA ba, String _furl) throws Exception {
        try {
            IntentWrapper i = new IntentWrapper();
            i.Initialize("android.intent.action.VIEW", _furl);
            // Same flow as _opendiscordurl with a different package; the LinkedIn, Snapchat,
            // Telegram, TikTok, Twitter and YouTube openers follow it too.
            i.SetComponent("com.instagram.android");
            Common.StartActivity(ba.processBA == null ? ba : ba.processBA, i.getObject());

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            _openinbrowser(ba, _furl);
        }
        return "";
    }

    public static String _openlinkedinurl(BA ba, String _furl) throws Exception {
        try {
            IntentWrapper i = new IntentWrapper();
            i.Initialize("android.intent.action.VIEW", _furl);
            i.SetComponent("com.linkedin.android");
            Common.StartActivity(ba.processBA == null ? ba : ba.processBA, i.getObject());

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            _openinbrowser(ba, _furl);
        }
        return "";
    }

    public static String _opensnapchaturl(BA ba, String _furl) throws Exception {
        try {
            IntentWrapper i = new IntentWrapper();
            i.Initialize("android.intent.action.VIEW", _furl);
            i.SetComponent("com.snapchat.android");
            Common.StartActivity(ba.processBA == null ? ba : ba.processBA, i.getObject());

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            _openinbrowser(ba, _furl);
        }
        return "";
    }

    public static String _opentelegramurl(BA ba, String _furl) throws Exception {
        try {
            IntentWrapper i = new IntentWrapper();
            i.Initialize("android.intent.action.VIEW", _furl);
            i.SetComponent("org.telegram.messenger");
            Common.StartActivity(ba.processBA == null ? ba : ba.processBA, i.getObject());

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            _openinbrowser(ba, _furl);
        }
        return "";
    }

    public static String _opentiktokurl(BA ba, String _furl) throws Exception {
        try {
            IntentWrapper i = new IntentWrapper();
            i.Initialize("android.intent.action.VIEW", _furl);
            i.SetComponent("com.ss.android.ugc.trill");
            Common.StartActivity(ba.processBA == null ? ba : ba.processBA, i.getObject());

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            _openinbrowser(ba, _furl);
        }
        return "";
    }

    public static String _opentwitterurl(BA ba, String _furl) throws Exception {
        try {
            IntentWrapper i = new IntentWrapper();
            i.Initialize("android.intent.action.VIEW", _furl);
            i.SetComponent("com.twitter.android");
            Common.StartActivity(ba.processBA == null ? ba : ba.processBA, i.getObject());

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            _openinbrowser(ba, _furl);
        }
        return "";
    }

    public static String _openurl(BA ba, String _furl) throws Exception {
        String url = _furl;

        if (Common.Not(url.startsWith("http://")) &&
                Common.Not(url.startsWith("https://"))) {
            url = "https://" + url;
        }

        String lowerUrl = url.toLowerCase();
        if (lowerUrl.contains("facebook.com") || lowerUrl.contains("fb.com")) {
            _openfacebookurl(ba, url);
        } else if (lowerUrl.contains("twitter.com") || lowerUrl.contains("x.com")) {
            _opentwitterurl(ba, url);
        } else if (lowerUrl.contains("instagram.com")) {
            _openinstagramurl(ba, url);
        } else if (lowerUrl.contains("youtube.com") || lowerUrl.contains("youtu.be")) {
            _openyoutubeurl(ba, url);
        } else if (lowerUrl.contains("linkedin.com")) {
            _openlinkedinurl(ba, url);
        } else if (lowerUrl.contains("tiktok.com")) {
            _opentiktokurl(ba, url);
        } else if (lowerUrl.contains("whatsapp.com") || lowerUrl.contains("wa.me")) {
            _openwhatsappurl(ba, url);
        } else if (lowerUrl.contains("telegram.org") || lowerUrl.contains("t.me")) {
            _opentelegramurl(ba, url);
        } else if (lowerUrl.contains("snapchat.com")) {
            _opensnapchaturl(ba, url);
        } else if (lowerUrl.contains("discord.com") || lowerUrl.contains("discord.gg")) {
            _opendiscordurl(ba, url);
        } else {
            _openinbrowser(ba, url);
        }

        return "";
    }

    public static String _openurlgeneric(BA ba, String _furl) throws Exception {
        String url = _furl;
        // The same normalisation as _openurl, repeated so that direct callers get it too.
        if (Common.Not(url.startsWith("http://")) &&
                Common.Not(url.startsWith("https://"))) {
            url = "https://" + url;
        }
        try {
            IntentWrapper i = new IntentWrapper();
            i.Initialize("android.intent.action.VIEW", url);
            // Behaves like _openinbrowser, but on the normalised link.
            Common.StartActivity(ba.processBA == null ? ba : ba.processBA, i.getObject());

        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Cannot open URL"), false);
        }
        return "";
    }

    public static String _openurlsimple(BA ba, String _furl) throws Exception {
        String url = _furl;

        if (Common.Not(url.startsWith("http://")) &&
                Common.Not(url.startsWith("https://"))) {
            url = "https://" + url;
        }

        // url already starts with a scheme, so the prefix check in _openurlgeneric leaves it
        // unchanged; no platform dispatch happens.
        _openurlgeneric(ba, url);
        return "";
    }

    public static String _openurlsmart(BA ba, String _furl) throws Exception {
        String url = _furl;

        if (Common.Not(url.startsWith("http://")) &&
                Common.Not(url.startsWith("https://"))) {
            url = "https://" + url;
        }

        String lowerUrl = url.toLowerCase();
        boolean success = false;
        try {

            if (lowerUrl.contains("facebook.com") || lowerUrl.contains("fb.com")) {
                _openfacebookurl(ba, url);
                // success means the handler returned, not that its app opened, because each
                // handler already falls back to the browser on its own.
                success = true;
            } else if (lowerUrl.contains("twitter.com") || lowerUrl.contains("x.com")) {
                _opentwitterurl(ba, url);
                success = true;
            } else if (lowerUrl.contains("instagram.com")) {
                _openinstagramurl(ba, url);
                success = true;
            } else if (lowerUrl.contains("youtube.com") || lowerUrl.contains("youtu.be")) {
                _openyoutubeurl(ba, url);
                success = true;
            } else if (lowerUrl.contains("linkedin.com")) {
                _openlinkedinurl(ba, url);
                success = true;
            } else if (lowerUrl.contains("tiktok.com")) {
                _opentiktokurl(ba, url);
                success = true;
            } else if (lowerUrl.contains("whatsapp.com") || lowerUrl.contains("wa.me")) {
                _openwhatsappurl(ba, url);
                success = true;
            } else if (lowerUrl.contains("telegram.org") || lowerUrl.contains("t.me")) {
                _opentelegramurl(ba, url);
                success = true;
            }

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
        }

        // no dedicated app handler matched: open it generically
        if (Common.Not(success)) {
            // Runs when no branch matched, or when a handler threw before success was set; in that
            // case the exception is already recorded.
            _openurlgeneric(ba, url);
        }

        return "";
    }

    public static String _openwhatsappurl(BA ba, String _furl) throws Exception {
        try {
            String waUrl = _furl;

            if (waUrl.contains("wa.me/")) {
                waUrl = waUrl.replace("https://wa.me/", "whatsapp://send?phone=");
                waUrl = waUrl.replace("http://wa.me/", "whatsapp://send?phone=");
            }
            IntentWrapper i = new IntentWrapper();
            i.Initialize("android.intent.action.VIEW", waUrl);
            i.SetComponent("com.whatsapp");
            Common.StartActivity(ba.processBA == null ? ba : ba.processBA, i.getObject());

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            _openinbrowser(ba, _furl);
        }
        return "";
    }

    public static String _openyoutubeurl(BA ba, String _furl) throws Exception {
        try {
            IntentWrapper i = new IntentWrapper();
            i.Initialize("android.intent.action.VIEW", _furl);
            i.SetComponent("com.google.android.youtube");
            Common.StartActivity(ba.processBA == null ? ba : ba.processBA, i.getObject());

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            _openinbrowser(ba, _furl);
        }
        return "";
    }

    public static String _process_globals() throws Exception {
        // There is nothing global to set up; it returns "" like the other Subs.
        return "";
    }

    public static String _sendemail(BA ba, String toemail, String sub, String msg) throws Exception {
        try {
            // The intent is built from the subject, the body and a single recipient.
            Phone.Email email = new Phone.Email();
            email.Subject = sub;
            email.Body = msg;
            email.To.Add(toemail);
            Common.StartActivity(ba.processBA == null ? ba : ba.processBA, email.GetIntent());
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Unlike the openers there is no fallback: the last exception's text is only written
            // to the log.
            Common.LogImpl("33145736", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }
}
