/*
 * Parcelable event holding its Bi entries, over and under lines, and time, state, date and name
 * strings. The Parcel constructor reads the list first, then the two nested Parcelables, then the
 * four strings, in the same order writeToParcel writes them.
 */
package mx.com.galridex.calienteappandroid.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Events implements Parcelable {
    public ArrayList<Bi> bis;
    public Over altas;
    public Under bajas;
    public String hora;
    public String estado;
    public String fecha;
    public String nombre;

    public Events(Parcel parcel){
        // Pairs with writeTypedList, so each element is rebuilt through Bi.CREATOR.
        this.bis = parcel.createTypedArrayList(Bi.CREATOR);
        // altas and bajas are read back with their own class loaders and stay null if they were
        // written as null.
        this.altas = parcel.readParcelable(Over.class.getClassLoader());
        this.bajas = parcel.readParcelable(Under.class.getClassLoader());
        this.hora = parcel.readString();
        this.estado = parcel.readString();
        this.fecha = parcel.readString();
        this.nombre = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.bis);
        dest.writeParcelable(this.altas, flags);
        dest.writeParcelable(this.bajas, flags);
        dest.writeString(this.hora);
        dest.writeString(this.estado);
        dest.writeString(this.fecha);
        dest.writeString(this.nombre);
    }

    public static final Parcelable.Creator<Events> CREATOR = new Parcelable.Creator<Events>() {
        public Events createFromParcel(Parcel in){
            return new Events(in);
        }

        public Events[] newArray(int size){
            return new Events[size];
        }
    };
}
