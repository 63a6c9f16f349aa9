/*
 * Checks the payment and consolation tables screen, reached through the menu item of a parlay card
 * that was opened from a launcher row. The tests read the rows of the payments table, check that
 * the consolation section is hidden when a parlay has none, and expect a dialog when a parlay has
 * no payment table.
 */
package mx.com.galridex.calienteappandroid.Controller;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mx.com.galridex.calienteappandroid.R;
import mx.com.galridex.calienteappandroid.Screens;

import static mx.com.galridex.calienteappandroid.Screens.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ParlayPagoConsolacionTest {

    private Activity launcher;

    @Before
    public void launch() throws Exception {
        Screens.startServer();
        launcher = Screens.launch().get();
    }

    /** The tables of the parlay row with the given text, opened from its card's menu. */
    private Activity tables(String parlay) throws Exception {
        // tap waits for the card to load, then the menu action starts the tables screen, which
        // next builds and waits for.
        Activity card = Screens.tap(launcher, parlay).get();
        Screens.menu(card).performIdentifierAction(R.id.tabla_pago_consolacion, 0);
        return Screens.next(card).get();
    }

    /**
     * Joins a row's four cells in the order selecciones1, selecciones2, pago1, pago2, each after
     * one space. trim then drops the leading space, giving "2 2 3 1".
     */
    private static String row(Activity tables, int table, int row) {
        View line = ((ViewGroup) tables.findViewById(table)).getChildAt(row);
        String text = "";
        for (int id : new int[]{R.id.selecciones1, R.id.selecciones2, R.id.pago1, R.id.pago2})
            text += " " + text(line, id);
        return text.trim();
    }

    @Test
    public void theCardsMenuOpensItsPaymentAndConsolationTables() throws Exception {
        Activity tables = tables("PARLAY MLB");
        assertEquals(3, ((ViewGroup) tables.findViewById(R.id.tabla_pagos)).getChildCount());
        // Row 2 is the last of the three payment rows.
        assertEquals("2 2 3 1", row(tables, R.id.tabla_pagos, 0));
        assertEquals("4 4 10 1", row(tables, R.id.tabla_pagos, 2));
        assertEquals(View.VISIBLE, tables.findViewById(R.id.txtConsolaciones).getVisibility());
        assertEquals("3 4 1 2", row(tables, R.id.tabla_consolaciones, 0));
    }

    @Test
    public void aTableWithNoConsolationsHidesThatSection() throws Exception {
        Activity tables = tables("PIG LIGA MX");
        assertEquals("3 3 5 1", row(tables, R.id.tabla_pagos, 0));
        // The consolation title and its table are both GONE.
        assertEquals(View.GONE, tables.findViewById(R.id.txtConsolaciones).getVisibility());
        assertEquals(View.GONE, tables.findViewById(R.id.tabla_consolaciones).getVisibility());
    }

    @Test
    public void aParlayWithNoPaymentTableSaysSo() throws Exception {
        Activity tables = tables("TEASER NFL");
        // TEASER NFL has no payment table: no rows are built, and a dialog reports it.
        assertEquals(0, ((ViewGroup) tables.findViewById(R.id.tabla_pagos)).getChildCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No hay pagos y consolaciones disponibles",
                text(dialog.getWindow().getDecorView(), android.R.id.message));
    }
}
