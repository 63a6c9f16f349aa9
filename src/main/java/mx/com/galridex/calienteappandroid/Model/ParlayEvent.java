/*
 * Parcelable day of a parlay card, holding a date string and the Card entries for that date.
 */
package mx.com.galridex.calienteappandroid.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ParlayEvent implements Parcelable {
    public String fecha;
    public ArrayList<Card> cartas;

    /**
     * This no-argument constructor leaves fecha and cartas null until they are assigned.
     */
    public ParlayEvent(){}

    public ParlayEvent(Parcel parcel){
        fecha = parcel.readString();
        // Pairs with writeTypedList, so each element is rebuilt through Card.CREATOR.
        cartas = parcel.createTypedArrayList(Card.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fecha);
        dest.writeTypedList(cartas);
    }

    public static final Parcelable.Creator<ParlayEvent> CREATOR = new Parcelable.Creator<ParlayEvent>() {
        public ParlayEvent createFromParcel(Parcel in){
            return new ParlayEvent(in);
        }

        public ParlayEvent[] newArray(int size){
            return new ParlayEvent[size];
        }
    };
}
