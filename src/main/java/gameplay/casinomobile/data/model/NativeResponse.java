/*
 * Holds the native configuration payload, a list of sports, a list of lottery entries and a
 * version code, which Gson fills from the JSON keys named in the annotations. It also moves
 * between Android components as a Parcelable. The Parcel constructor reads versionCode, then
 * sports, then lottery, the same order writeToParcel writes them.
 */
package gameplay.casinomobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse implements Parcelable {
    @SerializedName("sports")
    public List<Sport> sports = new ArrayList<>();

    @SerializedName("lottery")
    public List<Lottery> lottery = new ArrayList<>();

    @SerializedName("versionCode")
    public int versionCode;

    public NativeResponse() {
    }

    /**
     * Reads must mirror the write order in writeToParcel, or the stream is misread. The empty
     * default lists are replaced by whatever createTypedArrayList returns, so a null list that was
     * written comes back as null.
     */
    protected NativeResponse(Parcel in) {
        versionCode = in.readInt();
        sports = in.createTypedArrayList(Sport.CREATOR);
        lottery = in.createTypedArrayList(Lottery.CREATOR);
    }

    public static final Creator<NativeResponse> CREATOR = new Creator<NativeResponse>() {
        @Override
        public NativeResponse createFromParcel(Parcel in) {
            return new NativeResponse(in);
        }

        @Override
        public NativeResponse[] newArray(int size) {
            return new NativeResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
        dest.writeTypedList(sports);
        dest.writeTypedList(lottery);
    }
}
