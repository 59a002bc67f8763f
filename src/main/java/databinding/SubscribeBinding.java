/*
 * Inflates the subscribe layout without a parent and keeps its content frame, its back and buy
 * texts and its price text.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;

/** View binding of layout activity_subscribe, the subscribe screen, written by hand. */
public final class SubscribeBinding {
    public final FrameLayout rootView;
    /** The screen's content, where messages show. */
    public final FrameLayout container;
    public final TextView txtBack;
    public final TextView priceText;
    public final TextView txtBuy;

    private SubscribeBinding(View root) {
        // The root must be a FrameLayout or the cast throws; a missing id leaves that field null.
        rootView = (FrameLayout) root;
        container = root.findViewById(R.id.container);
        txtBack = root.findViewById(R.id.txt_back);
        // The field name differs from its id, txt_price; code uses priceText.
        priceText = root.findViewById(R.id.txt_price);
        txtBuy = root.findViewById(R.id.txt_buy);
    }

    public static SubscribeBinding inflate(LayoutInflater inflater) {
        return new SubscribeBinding(inflater.inflate(R.layout.activity_subscribe, null, false));
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
