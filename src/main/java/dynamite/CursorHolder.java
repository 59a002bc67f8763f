/*
 * Mutable holder for a Cursor; neither constructor sets it, and the source argument is ignored.
 */
package dynamite;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;

    public CursorHolder() {
    }
    public CursorHolder(final Object source) {
    }
}
