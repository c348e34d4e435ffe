// Stand-in for the app runtime's intent wrapper, written from how checklinks calls it.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

public class IntentWrapper {
    private Intent intent;

    public void Initialize(String action, String uri) {
        intent = new Intent(action, Uri.parse(uri));
    }

    /** checklinks passes a package name: the intent goes to that app alone. */
    public void SetComponent(String packageName) {
        // This stub binds the intent with setPackage. The runtime's SetComponent instead parses a
        // full package/class component name.
        intent.setPackage(packageName);
    }

    public Intent getObject() {
        return intent;
    }
}
