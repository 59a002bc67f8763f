/*
 * Wraps the shortcut preview's root and looks up the curved shortcut text once. The root must be a
 * FrameLayout or the cast throws, and a missing id leaves shortcutView null.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.SunlightCurveTextView;

/** View binding of layout layout_shortcut_preview, the shortcut screen's preview, written by hand. */
public final class LayoutShortcutPreviewBinding {
    public final FrameLayout rootView;
    public final SunlightCurveTextView shortcutView;

    private LayoutShortcutPreviewBinding(View root) {
        rootView = (FrameLayout) root;
        shortcutView = root.findViewById(R.id.shortcut_view);
    }

    public static LayoutShortcutPreviewBinding bind(View root) {
        return new LayoutShortcutPreviewBinding(root);
    }
}
