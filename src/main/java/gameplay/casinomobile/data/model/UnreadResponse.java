/*
 * Wraps the server reply for the unread count: a nested UnreadResponseData, a numeric response
 * code and a message, mapped by Gson from the ResponseData, ResponseCode and ResponseMessage keys.
 * Parceling writes data, code and message in that order, and the Parcel constructor reads them
 * back in the same order.
 */
package gameplay.casinomobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UnreadResponse implements Parcelable {
    @SerializedName("ResponseData")
    public UnreadResponseData data;

    @SerializedName("ResponseCode")
    public long responseCode;

    @SerializedName("ResponseMessage")
    public String responseMessage;

    public UnreadResponse() {
    }

    protected UnreadResponse(Parcel in) {
        // The nested object is read with its own class loader so its CREATOR can be found. data
        // comes back null if null was written.
        data = in.readParcelable(UnreadResponseData.class.getClassLoader());
        responseCode = in.readLong();
        responseMessage = in.readString();
    }

    public static final Creator<UnreadResponse> CREATOR = new Creator<UnreadResponse>() {
        @Override
        public UnreadResponse createFromParcel(Parcel in) {
            return new UnreadResponse(in);
        }

        @Override
        public UnreadResponse[] newArray(int size) {
            return new UnreadResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
        dest.writeLong(responseCode);
        dest.writeString(responseMessage);
    }
}
