/*
 * A lottery entry that Gson fills from JSON and that can be passed as a Parcelable.
 */
package gameplay.casinomobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A lottery game switched on for the currencies listed (an empty currency means all).
 */
public class Lottery implements Parcelable {
    @SerializedName("id")
    public int id;

    @SerializedName("currency")
    public String currency;

    public Lottery() {
    }

    protected Lottery(Parcel in) {
        // The read order must match writeToParcel: id first, then currency.
        id = in.readInt();
        currency = in.readString();
    }

    public static final Creator<Lottery> CREATOR = new Creator<Lottery>() {
        @Override
        public Lottery createFromParcel(Parcel in) {
            return new Lottery(in);
        }

        @Override
        public Lottery[] newArray(int size) {
            return new Lottery[size];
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
