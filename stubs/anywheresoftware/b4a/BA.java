// Stand-in for the app runtime's BA, written from how checklinks calls it: it carries the
// Android context that a module runs in and the last error recorded on it.
package anywheresoftware.b4a;

import android.content.Context;

public class BA {
    /** The application context of the newest BA, for calls that take no BA. */
    public static Context applicationContext;
    public final Context context;
    public BA processBA;
    public Exception lastException;

    public BA(Context context) {
        this.context = context;
        applicationContext = context.getApplicationContext();
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }
}
