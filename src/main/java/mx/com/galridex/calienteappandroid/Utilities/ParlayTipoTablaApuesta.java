/*
 * String constants naming parlay kinds and table kinds, each equal to its own identifier, so
 * callers can pass or compare them as plain strings.
 */
package mx.com.galridex.calienteappandroid.Utilities;

public class ParlayTipoTablaApuesta {
    public final static String PARLAY           = "PARLAY";
    public final static String TEASER           = "TEASER";
    public final static String ESTATUS          = "ESTATUS";
    public final static String TARJETA          = "TARJETA";
    public final static String LIMITES          = "LIMITES";
    public final static String DERECHA          = "DERECHA";
    public final static String PAGOS            = "PAGOS";
    public final static String CONSOLACIONES    = "CONSOLACIONES";
}
