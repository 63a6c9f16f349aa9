/*
 * Parcelable grouper with a display name, a String id and a list of proposal strings. The id is
 * the same String type that getEvents takes as its grouperId path segment.
 */
package mx.com.galridex.calienteappandroid.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Groupers implements Parcelable {
    public String grouper;
    public String grouperId;
    public ArrayList<String> proposals;

    public Groupers(Parcel parcel){
        this.grouper = parcel.readString();
        this.grouperId = parcel.readString();
        // Pairs with writeStringList, and a list written as null comes back as null.
        this.proposals = parcel.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.grouper);
        dest.writeString(this.grouperId);
        dest.writeStringList(this.proposals);
    }

    public static final Parcelable.Creator<Groupers> CREATOR = new Parcelable.Creator<Groupers>() {
        public Groupers createFromParcel(Parcel in){
            return new Groupers(in);
        }
        public Groupers[] newArray(int size){
            return new Groupers[size];
        }
    };
}
