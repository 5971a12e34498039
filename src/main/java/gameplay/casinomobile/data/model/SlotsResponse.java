/*
 * Holds the slots configuration, a list of clubs and a version code, which Gson reads from the
 * JSON keys named in the annotations, and moves it through a Parcel. The Parcel constructor reads
 * versionCode first and then clubs, the same order writeToParcel writes them.
 */
package gameplay.casinomobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SlotsResponse implements Parcelable {
    @SerializedName("clubs")
    public List<Club> clubs = new ArrayList<>();

    @SerializedName("versionCode")
    public int versionCode;

    public SlotsResponse() {
    }

    /**
     * The empty default list for clubs is replaced by the list read from the Parcel.
     */
    protected SlotsResponse(Parcel in) {
        versionCode = in.readInt();
        clubs = in.createTypedArrayList(Club.CREATOR);
    }

    public static final Creator<SlotsResponse> CREATOR = new Creator<SlotsResponse>() {
        @Override
        public SlotsResponse createFromParcel(Parcel in) {
            return new SlotsResponse(in);
        }

        @Override
        public SlotsResponse[] newArray(int size) {
            return new SlotsResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
        dest.writeTypedList(clubs);
    }
}
