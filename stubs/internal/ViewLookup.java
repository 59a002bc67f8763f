package internal;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the view-binding library's child lookup (not served), as the adapters and dialogs call it:
 * the first view with the id at or under the root, or null.
 */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static View findChildView(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        // Unlike androidx ViewBindings.findChildViewById, which searches only under the root's
        // children, this returns the root itself when the root's own id matches.
        return root.findViewById(id);
    }
}
