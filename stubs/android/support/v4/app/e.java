// Stand-in for the support library's dialog fragment base; the framework's
// android.app.DialogFragment does the work (arguments, style, views, dismiss).
package android.support.v4.app;

public class e extends android.app.DialogFragment {
    public e() {
    }
}
