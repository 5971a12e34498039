/*
 * A sports entry that Gson fills from JSON and that can be passed as a Parcelable.
 */
package gameplay.casinomobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A sports product switched on for the currencies listed (an empty currency means all).
 */
public class Sport implements Parcelable {
    @SerializedName("id")
    public int id;

    @SerializedName("currency")
    public String currency;

    public Sport() {
    }

    protected Sport(Parcel in) {
        // The read order must match writeToParcel: id first, then currency.
        id = in.readInt();
        currency = in.readString();
    }

    public static final Creator<Sport> CREATOR = new Creator<Sport>() {
        @Override
        public Sport createFromParcel(Parcel in) {
            return new Sport(in);
        }

        @Override
        public Sport[] newArray(int size) {
            return new Sport[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // Writes the same fields in the same order the Parcel constructor reads them.
        dest.writeString(currency);
    }
}
