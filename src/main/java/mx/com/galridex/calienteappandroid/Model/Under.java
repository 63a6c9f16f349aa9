package mx.com.galridex.calienteappandroid.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable under line holding an int linea and a double puntos, with the same parcel layout as
 * Over.
 */
public class Under implements Parcelable{
    public int linea;
    public double puntos;

    /*Parcelables Methods*/

    public Under(Parcel in){
        // The int is read before the double to match writeToParcel.
        this.linea = in.readInt();
        this.puntos = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.linea);
        dest.writeDouble(this.puntos);
    }

    public static final Parcelable.Creator<Under> CREATOR = new Parcelable.Creator<Under>() {
       public Under createFromParcel(Parcel in){
           return new Under(in);
       }
       public Under[] newArray(int size){
           return new Under[size];
       }
    };

}
