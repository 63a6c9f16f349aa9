package mx.com.galridex.calienteappandroid.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A team of a parlay card with its number.
 */
public class Team implements Parcelable {
    public int numero;
    public String nombre;

    /**
     * Reads must stay int then string to match writeToParcel.
     */
    public Team(Parcel parcel){
        this.numero = parcel.readInt();
        this.nombre = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.numero);
        dest.writeString(this.nombre);
    }

    public static final Parcelable.Creator<Team> CREATOR = new Parcelable.Creator<Team>() {
        public Team createFromParcel(Parcel in){
            return new Team(in);
        }

        public Team[] newArray(int size){
            return new Team[size];
        }
    };
}
