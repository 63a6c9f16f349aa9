/*
 * Parcelable group of Events that share a date, with a flag for whether draws are handled. The
 * flag is written as an int and read back as true only when it is 1.
 */
package mx.com.galridex.calienteappandroid.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Event implements Parcelable {
    public boolean manejaEmpate;
    public String fecha;
    public ArrayList<Events> eventos;

    public Event(Parcel parcel){
        this.manejaEmpate = parcel.readInt() == 1;
        this.fecha = parcel.readString();
        // createTypedArrayList pairs with writeTypedList and rebuilds each element through
        // Events.CREATOR.
        this.eventos = parcel.createTypedArrayList(Events.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.manejaEmpate ? 1 : 0);
        dest.writeString(this.fecha);
        dest.writeTypedList(this.eventos);
    }

    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        public Event createFromParcel(Parcel in){
            return new Event(in);
        }

        public Event[] newArray(int size){
            return new Event[size];
        }
    };
}
