package support;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.robinhood.ticker.TickerView;

/** View binding of layout download_dialog, written by hand. */
public final class DownloadDialogBinding {
    public final CardView rootView;
    public final TickerView progressTextTicker;
    public final TextView title;
    public final TextView txtClose;

    public DownloadDialogBinding(CardView rootView, TickerView progressTextTicker, TextView title, TextView txtClose) {
        this.rootView = rootView;
        this.progressTextTicker = progressTextTicker;
        this.title = title;
        this.txtClose = txtClose;
    }
}
