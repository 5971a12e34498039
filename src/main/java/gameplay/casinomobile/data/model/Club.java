/*
 * A slots club that Gson fills from JSON and that can be passed between components as a
 * Parcelable.
 */
package gameplay.casinomobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A slots club and the game providers in it.
 */
public class Club implements Parcelable {
    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("providers")
    public List<Provider> providers = new ArrayList<>();

    public Club() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them (id, name, providers); changing one
     * order without the other corrupts the values.
     */
    protected Club(Parcel in) {
        id = in.readLong();
        name = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        providers = in.createTypedArrayList(Provider.CREATOR);
    }

    public static final Creator<Club> CREATOR = new Creator<Club>() {
        @Override
        public Club createFromParcel(Parcel in) {
            return new Club(in);
        }

        @Override
        public Club[] newArray(int size) {
            return new Club[size];
        }
    };

    @Override
    public int describeContents() {
        // There are no file descriptors in the parcel, so no flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeTypedList(providers);
    }
}
