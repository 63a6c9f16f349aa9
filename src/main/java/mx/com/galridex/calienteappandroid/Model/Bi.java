/*
 * Holds one entry of an event's lines: its name, number, state, opener, an optional result, and
 * its money and point lines. It is Parcelable so it can travel inside Events. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so changing one
 * side without the other misreads every later field.
 */
package mx.com.galridex.calienteappandroid.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Bi implements Parcelable{
    public String nombre;
    public int numero;
    public String estado;
    public String abridor;
    public Integer resultado;
    public MoneyLine lineadinero;
    public PointLine lineapuntos;

    /*Parcelables Methods*/

    public Bi(Parcel in) {
        this.nombre = in.readString();
        this.numero = in.readInt();
        this.estado = in.readString();
        this.abridor = in.readString();
        // readValue with the Integer class loader restores the boxed value that writeValue stored,
        // or null.
        this.resultado = (Integer) in.readValue(Integer.class.getClassLoader());
        // The nested lines go through writeParcelable, which stores their class name, so they are
        // read back with their own class loaders and may be null.
        this.lineadinero = in.readParcelable(MoneyLine.class.getClassLoader());
        this.lineapuntos = in.readParcelable(PointLine.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nombre);
        dest.writeInt(numero);
        dest.writeString(estado);
        dest.writeString(abridor);
        // writeValue keeps a null resultado, as for an event not yet decided.
        dest.writeValue(resultado);
        dest.writeParcelable(lineadinero, flags);
        dest.writeParcelable(lineapuntos, flags);
    }

    public static final Parcelable.Creator<Bi> CREATOR = new Parcelable.Creator<Bi>() {
        public Bi createFromParcel(Parcel in){
            return new Bi(in);
        }

        public Bi[] newArray(int size){
            return new Bi[size];
        }
    };
}
