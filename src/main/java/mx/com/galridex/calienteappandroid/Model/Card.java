package mx.com.galridex.calienteappandroid.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One card of a parlay date: its hour, an optional description and its teams.
 */
public class Card implements Parcelable {
    public String hora;
    public String descripcion;
    public ArrayList<Team> equipos;

    /**
     * Read order mirrors writeToParcel: hour, description, then teams.
     */
    public Card(Parcel parcel){
        this.hora = parcel.readString();
        this.descripcion = parcel.readString();
        this.equipos = parcel.createTypedArrayList(Team.CREATOR);
    }

    /**
     * Gives a team's name split on spaces without its last token, which is shown in the score
     * column: "LOS ANGELES +3" gives "LOS ANGELES".
     */
    public String getTeamName(String[] teamName) {
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < teamName.length - 1; i++) {
            if (i > 0)
                name.append(" ");
            name.append(teamName[i]);
        }
        return name.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hora);
        dest.writeString(this.descripcion);
        dest.writeTypedList(this.equipos);
    }

    public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {
        public Card createFromParcel(Parcel in){
            return new Card(in);
        }

        public Card[] newArray(int size){
            return new Card[size];
        }
    };
}
