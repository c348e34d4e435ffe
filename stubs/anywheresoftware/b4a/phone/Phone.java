// Stand-in for the app runtime's Phone library: only Email, which checklinks uses.
package anywheresoftware.b4a.phone;

import android.content.Intent;

import anywheresoftware.b4a.objects.collections.List;

public class Phone {
    /**
     * Only To, Subject and Body exist here. The runtime's Email also carries CC, BCC and
     * attachments, so this stub's intent never includes them.
     */
    public static class Email {
        public String Subject = "";
        public String Body = "";
        public List To = new List();

        public Email() {
            To.Initialize();
        }

        /** A mail intent with the recipients, subject and body, for any mail app. */
        public Intent GetIntent() {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, To.getObject().stream().map(String::valueOf).toArray(String[]::new));
            i.putExtra(Intent.EXTRA_SUBJECT, Subject);
            i.putExtra(Intent.EXTRA_TEXT, Body);
            return i;
        }
    }
}
