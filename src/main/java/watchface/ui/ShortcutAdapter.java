/*
 * Works like the complication list but uses the shortcut_dropdown_item row, and paints
 * non-selected rows card_bg instead of transparent. The color is resolved to an int here because
 * setBackgroundColor takes a color, not a resource id.
 */
package watchface.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;

/**
 * The one list the shortcut screen's four corner dropdowns share: the labels, with the row of the
 * corner being chosen highlighted. The corners' listeners move the highlight before each opening.
 */
public final class ShortcutAdapter extends ArrayAdapter<String> {
    /**
     * Starts at 0, so the first label is highlighted until a corner's listener sets its position.
     */
    public int selectedPosition;

    public ShortcutAdapter(Context context, String[] labels) {
        super(context, R.layout.shortcut_dropdown_item, labels);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        row.setBackgroundColor(ContextCompat.getColor(getContext(),
                position == selectedPosition ? R.color.color_accent : R.color.card_bg));
        return row;
    }
}
