/*
 * Parcelable parlay card with a name and its list of ParlayEvent days. getParlayCard in the
 * service returns this type.
 */
package mx.com.galridex.calienteappandroid.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Parlay implements Parcelable{
    public String nombre;
    public ArrayList<ParlayEvent> eventos;

    /**
     * This no-argument constructor leaves both fields null, while CREATOR uses the Parcel
     * constructor.
     */
    public Parlay(){}

    public Parlay(Parcel in){
        this.nombre = in.readString();
        // Pairs with writeTypedList and rebuilds each element through ParlayEvent.CREATOR.
        this.eventos = in.createTypedArrayList(ParlayEvent.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nombre);
        dest.writeTypedList(this.eventos);
    }

    public static final Parcelable.Creator<Parlay> CREATOR = new Parcelable.Creator<Parlay>() {
        public Parlay createFromParcel(Parcel in){
            return new Parlay(in);
        }

        public Parlay[] newArray(int size){
            return new Parlay[size];
        }
    };
}
