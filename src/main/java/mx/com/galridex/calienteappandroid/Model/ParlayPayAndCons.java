package mx.com.galridex.calienteappandroid.Model;

/**
 * One row of a payout or consolation table; its boxed fields may be null.
 */
public class ParlayPayAndCons {
    public Integer selecciones;
    public Integer seleccionesPosibles;
    public Integer pago;
    public Integer denominador;
}
