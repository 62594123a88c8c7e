// Stand-in for the helper library's generic view finder: findViewById typed by the caller.
package yuku.afw;

import android.view.View;

public class V {
    public static <T extends View> T get(final View parent, final int id) {
        return parent.findViewById(id);
    }
}
