package support;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the view-binding library's child lookup (not served), as the dialogs call it: the
 * first view with the id at or under the root, or null.
 */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        return root.findViewById(id);
    }
}
