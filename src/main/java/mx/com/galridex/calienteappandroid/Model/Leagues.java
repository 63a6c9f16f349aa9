/*
 * Parcelable league entry with its name and id, plus parlay name, id and type and the payout and
 * consolation table ids.
 */
package mx.com.galridex.calienteappandroid.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Leagues implements Parcelable {
    public String league;
    public Integer leagueId;
    public String parlay;
    public Integer parlayId;
    public String parlayTipo;
    public Integer tablaPago;
    public Integer tablaConsolacion;

    public Leagues(Parcel parcel){
        this.league = parcel.readString();
        // The Integer fields are read as plain ints, so a null written as 0 in writeToParcel comes
        // back as 0, not null.
        this.leagueId = parcel.readInt();
        this.parlay = parcel.readString();
        this.parlayId = parcel.readInt();
        this.parlayTipo = parcel.readString();
        this.tablaPago = parcel.readInt();
        this.tablaConsolacion = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.league);
        // Each boxed field is unboxed only when it is non-null, so writing never fails on a
        // missing id.
        dest.writeInt(this.leagueId == null ? 0 : this.leagueId);
        dest.writeString(this.parlay);
        dest.writeInt(this.parlayId == null ? 0 : this.parlayId);
        dest.writeString(this.parlayTipo);
        dest.writeInt(this.tablaPago == null ? 0 : this.tablaPago);
        dest.writeInt(this.tablaConsolacion == null ? 0 : this.tablaConsolacion);
    }

    public static final Parcelable.Creator<Leagues> CREATOR = new Parcelable.Creator<Leagues>() {
        public Leagues createFromParcel(Parcel in){
            return new Leagues(in);
        }
        public Leagues[] newArray(int size){
            return new Leagues[size];
        }
    };
}
