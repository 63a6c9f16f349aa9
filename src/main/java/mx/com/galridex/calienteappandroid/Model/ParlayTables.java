package mx.com.galridex.calienteappandroid.Model;

import java.util.ArrayList;

/**
 * Response holding the payout and consolation row lists for one parlay.
 */
public class ParlayTables {
    public ArrayList<ParlayPayAndCons> pagos;
    public ArrayList<ParlayPayAndCons> consolaciones;
}
