// Stand-in for a web view library module; checklinks only holds a field of this type.
package igolub.android.webkit.modules;

public class HitTestResultModule {
}
