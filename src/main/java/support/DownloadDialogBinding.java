/*
 * Holds the download dialog's views from a given root card; the constructor only stores them and
 * looks nothing up. messageText and statusTicker are the same objects as title and
 * progressTextTicker, so text set through either name shows in one view.
 */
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
    /** The status line and the ticker, under the names the failure step uses. */
    public final TextView messageText;
    public final TickerView statusTicker;

    public DownloadDialogBinding(CardView rootView, TickerView progressTextTicker, TextView title, TextView txtClose) {
        this.rootView = rootView;
        this.progressTextTicker = progressTextTicker;
        this.title = title;
        this.txtClose = txtClose;
        this.messageText = title;
        this.statusTicker = progressTextTicker;
    }
}
