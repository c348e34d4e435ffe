// Stand-in for the app runtime's keywords, written from how checklinks calls them: starts
// intents, shows toasts and writes the log with Android's own classes.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

public class Common {
    /** Starts the intent from the BA's context; an ActivityNotFoundException goes to the caller. */
    public static void StartActivity(BA ba, Object intent) {
        // Only an Intent is accepted here. The runtime's StartActivity also takes an activity
        // module, which would fail this cast.
        Intent i = (Intent) intent;
        if (!(ba.context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ba.context.startActivity(i);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static void LogImpl(String logId, String message, int color) {
        // This stub ignores logId and color and always writes at info level.
        Log.i("B4A", message);
    }

    public static Exception LastException(BA ba) {
        return (ba.processBA == null ? ba : ba.processBA).lastException;
    }
}
