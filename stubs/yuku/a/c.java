// Stand-in for the helper library's generic view finder: findViewById typed by the caller.
package yuku.a;

import android.view.View;

public class c {
    public static <T extends View> T a(final View parent, final int id) {
        return parent.findViewById(id);
    }
}
