package mx.com.galridex.calienteappandroid.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable sport with its id and its leagues, as returned by getSports. The Parcel constructor
 * reads the name, the id and then the typed league list, in the same order writeToParcel writes
 * them.
 */
public class SportAndLeagues implements Parcelable {
    public String sport;
    public Integer sportId;
    public ArrayList<Leagues> leagues;

    public SportAndLeagues(Parcel parcel){
        this.sport = parcel.readString();
        // The Integer id travels as a plain int, so it comes back boxed from that int.
        this.sportId = parcel.readInt();
        // Each league is rebuilt through Leagues.CREATOR, so any null league id arrives as 0.
        this.leagues = parcel.createTypedArrayList(Leagues.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sport);
        dest.writeInt(this.sportId);
        dest.writeTypedList(this.leagues);
    }

    public static final Parcelable.Creator<SportAndLeagues> CREATOR = new Parcelable.Creator<SportAndLeagues>() {
        public SportAndLeagues createFromParcel(Parcel in){
            return new SportAndLeagues(in);
        }

        public SportAndLeagues[] newArray(int size){
            return new SportAndLeagues[size];
        }
    };
}
