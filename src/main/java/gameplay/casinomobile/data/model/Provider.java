/*
 * Describes a game provider by id, display name, an orientation value, a user agent string and a
 * list of affected game ids, and lets it pass through a Parcel. Equality depends on id alone, so
 * two providers with the same id but different other fields compare equal.
 */
package gameplay.casinomobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Provider implements Parcelable {
    public String id;
    public String name;
    public int orientation;
    public String userAgent;
    public List<String> affectedGameIds;

    protected Provider(Parcel in) {
        id = in.readString();
        name = in.readString();
        orientation = in.readInt();
        userAgent = in.readString();
        affectedGameIds = in.createStringArrayList();
    }

    /**
     * Builds a provider known only by id. affectedGameIds stays null here and in the four-argument
     * constructor, so writeToParcel then writes a null string list.
     */
    public Provider(String id) {
        this.id = id;
        this.name = null;
        this.orientation = 0;
        this.userAgent = null;
    }

    public Provider(String id, String name, int orientation, String userAgent) {
        this.id = id;
        this.name = name;
        this.orientation = orientation;
        this.userAgent = userAgent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Matches on id only and ignores name, orientation, user agent and affected ids. Any argument
     * that is not a Provider gives false. equals is called on the argument's id, so an argument
     * whose id is null throws NullPointerException.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof Provider) {
            Provider providerExpected = (Provider) object;
            if (providerExpected.id.equals(this.id)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Field order here must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(orientation);
        dest.writeString(userAgent);
        dest.writeStringList(affectedGameIds);
    }

    public static final Creator<Provider> CREATOR = new Creator<Provider>() {
        @Override
        public Provider createFromParcel(Parcel in) {
            return new Provider(in);
        }

        @Override
        public Provider[] newArray(int size) {
            return new Provider[size];
        }
    };
}
