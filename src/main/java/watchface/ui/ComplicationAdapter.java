/*
 * Extends ArrayAdapter with the platform's one-line row and repaints each row's background on
 * every getView. Because of that, a recycled row never keeps the accent of the position it showed
 * before.
 */
package watchface.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;

/**
 * The complication labels in the left and right dropdowns of the complication screen (one adapter
 * for both); the row of the open slot's current choice is highlighted.
 */
public final class ComplicationAdapter extends ArrayAdapter<String> {
    /** The highlighted row: the dropdown listeners set it to their slot's position before showing the list. */
    public int selectedPosition;

    public ComplicationAdapter(Context context, List<String> labels) {
        super(context, android.R.layout.simple_list_item_1, labels);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // For example, with selectedPosition 2, row 2 gets color_accent and every other row is
        // transparent. The field starts at 0, so the first row stays highlighted until a listener
        // sets it.
        row.setBackgroundResource(position == selectedPosition ? R.color.color_accent : R.color.transparent);
        return row;
    }
}
