/*
 * Parcelable over line holding an int linea and a double puntos, with the same parcel layout as
 * Under.
 */
package mx.com.galridex.calienteappandroid.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Over implements Parcelable {
    public int linea;
    public double puntos;

    public Over(Parcel parcel){
        // The read order must match writeToParcel: int first, then double.
        this.linea = parcel.readInt();
        this.puntos = parcel.readDouble();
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

    public static final Parcelable.Creator<Over> CREATOR = new Parcelable.Creator<Over>() {
      public Over createFromParcel(Parcel in){
          return new Over(in);
      }

      public Over[] newArray(int size){
          return new Over[size];
      }
    };
}
