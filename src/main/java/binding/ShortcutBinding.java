/*
 * Looks up every view of the shortcut screen once, in bind, and keeps them in final fields, so the
 * screen and its listeners share one set of references. The preview is bound as a nested
 * LayoutShortcutPreviewBinding on the view with id preview.
 */
package binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;

/**
 * View binding of layout shortcut (the shortcut screen), written by hand: each corner's container and
 * dropdown, the preview, the placeholder shown instead of its labels, the on/off toggle and Apply.
 */
public final class ShortcutBinding {
    public final ScrollView rootView;
    public final RelativeLayout relTopLeft;
    public final RelativeLayout relTopRight;
    public final RelativeLayout relBottomLeft;
    public final RelativeLayout relBottomRight;
    public final AutoCompleteTextView topLeftDropdown;
    public final AutoCompleteTextView topRightDropdown;
    public final AutoCompleteTextView bottomLeftDropdown;
    public final AutoCompleteTextView bottomRightDropdown;
    public final LayoutShortcutPreviewBinding preview;
    public final TextView placeholder;
    public final CompoundButton shortcutToggle;
    public final TextView txtApply;

    private ShortcutBinding(View root) {
        // The root must be a ScrollView; any other view makes this cast throw.
        rootView = (ScrollView) root;
        // Each corner has a container and its own dropdown. findViewById gives null for an id the
        // layout lacks.
        relTopLeft = root.findViewById(R.id.rel_top_left);
        relTopRight = root.findViewById(R.id.rel_top_right);
        relBottomLeft = root.findViewById(R.id.rel_bottom_left);
        relBottomRight = root.findViewById(R.id.rel_bottom_right);
        topLeftDropdown = root.findViewById(R.id.top_left_dropdown);
        topRightDropdown = root.findViewById(R.id.top_right_dropdown);
        bottomLeftDropdown = root.findViewById(R.id.bottom_left_dropdown);
        bottomRightDropdown = root.findViewById(R.id.bottom_right_dropdown);
        // The nested binding gets the preview container, not the root, so its FrameLayout cast
        // applies to that included view.
        preview = LayoutShortcutPreviewBinding.bind(root.findViewById(R.id.preview));
        placeholder = root.findViewById(R.id.placeholder);
        shortcutToggle = root.findViewById(R.id.shortcut_toggle);
        txtApply = root.findViewById(R.id.txt_apply);
    }

    /**
     * Takes a view that is already inflated; nothing is inflated here.
     */
    public static ShortcutBinding bind(View root) {
        return new ShortcutBinding(root);
    }

    public ScrollView getRoot() {
        return rootView;
    }
}
