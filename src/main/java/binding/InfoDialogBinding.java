/*
 * Holds the info dialog's card root and its close text, both passed in by whoever inflated the
 * layout; the fields never change after construction.
 */
package binding;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

/** View binding of layout info_dialog, written by hand: the root and the close button. */
public final class InfoDialogBinding {
    public final CardView rootView;
    public final TextView txtClose;

    public InfoDialogBinding(CardView rootView, TextView txtClose) {
        this.rootView = rootView;
        this.txtClose = txtClose;
    }
}
