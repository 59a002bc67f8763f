/*
 * Stand-in for the Wear OS host library (Wearable Support Library): the data that a complication provider sends
 * through the system for one slot, here a type, a short text, an icon and a tap action.
 */
package android.support.wearable.complications;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ComplicationData implements Parcelable {
    public static final int TYPE_NOT_CONFIGURED = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_ICON = 6;
    public static final int TYPE_NO_PERMISSION = 9;

    private final int type;
    private final CharSequence shortText;
    private final Icon icon;
    private final PendingIntent tapAction;

    public ComplicationData(int type, CharSequence shortText, Icon icon, PendingIntent tapAction) {
        this.type = type;
        this.shortText = shortText;
        this.icon = icon;
        this.tapAction = tapAction;
    }

    public int getType() {
        return type;
    }

    public CharSequence getShortText() {
        return shortText;
    }

    public Icon getIcon() {
        return icon;
    }

    public PendingIntent getTapAction() {
        return tapAction;
    }

    /** This data has no time window: it holds until the provider sends the next. */
    public boolean isActive(long currentTimeMillis) {
        // The time argument is ignored here; the library compares it with the data's start and end
        // times.
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        TextUtils.writeToParcel(shortText, dest, flags);
        dest.writeTypedObject(icon, flags);
        dest.writeTypedObject(tapAction, flags);
    }

    public static final Creator<ComplicationData> CREATOR = new Creator<ComplicationData>() {
        @Override
        public ComplicationData createFromParcel(Parcel in) {
            return new ComplicationData(in.readInt(), TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in),
                    in.readTypedObject(Icon.CREATOR), in.readTypedObject(PendingIntent.CREATOR));
        }

        @Override
        public ComplicationData[] newArray(int size) {
            return new ComplicationData[size];
        }
    };
}
