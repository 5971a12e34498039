/*
 * Carries the single Count value from the unread reply. Gson fills it, and it passes through a
 * Parcel as one int.
 */
package gameplay.casinomobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UnreadResponseData implements Parcelable {
    @SerializedName("Count")
    public int count;

    public UnreadResponseData() {
    }

    /**
     * Reads the one int that writeToParcel writes. Any further field must be written and read at
     * the same position in both methods.
     */
    protected UnreadResponseData(Parcel in) {
        count = in.readInt();
    }

    public static final Creator<UnreadResponseData> CREATOR = new Creator<UnreadResponseData>() {
        @Override
        public UnreadResponseData createFromParcel(Parcel in) {
            return new UnreadResponseData(in);
        }

        @Override
        public UnreadResponseData[] newArray(int size) {
            return new UnreadResponseData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
    }
}
