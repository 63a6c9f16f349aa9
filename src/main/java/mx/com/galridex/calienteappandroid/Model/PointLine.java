package mx.com.galridex.calienteappandroid.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point line whose value and points are parceled as an int and then a double.
 */
public class PointLine implements Parcelable{
    public int linea;
    public double puntos;

    /*Parcelables Methods*/
    public PointLine(Parcel in){
        // Reads must stay int then double to match writeToParcel.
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

    public static final Parcelable.Creator<PointLine> CREATOR = new Parcelable.Creator<PointLine>() {
        public PointLine createFromParcel(Parcel in){
            return new PointLine(in);
        }
        public PointLine[] newArray(int size){
            return new PointLine[size];
        }
    };

}
