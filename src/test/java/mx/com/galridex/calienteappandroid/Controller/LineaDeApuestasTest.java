/*
 * Checks the launcher screen, a list of sports with their league and parlay rows, against the
 * local lines server, and the intents its rows start. The list alternates a header view for each
 * sport with a LinearLayout of that sport's rows, and the row and sportName helpers index into
 * that layout. Other tests cover an unreachable server, a pull to refresh, a rebuild from saved
 * state, and the up arrow on each screen reachable from here.
 */
package mx.com.galridex.calienteappandroid.Controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import mx.com.galridex.calienteappandroid.R;
import mx.com.galridex.calienteappandroid.Screens;

import static mx.com.galridex.calienteappandroid.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LineaDeApuestasTest {

    /**
     * Kept so the recreate test can save and rebuild this exact screen.
     */
    private ActivityController<? extends Activity> controller;
    private LineaDeApuestas screen;
    private LinearLayout list;

    @Before
    public void launch() throws Exception {
        Screens.startServer();
        controller = Screens.launch();
        screen = (LineaDeApuestas) controller.get();
        list = screen.findViewById(R.id.lineasapuestacontainer);
    }

    /** The text of the row at a position of the sport at a position, dividers counted. */
    private TextView row(int sport, int row) {
        // Children alternate header then rows layout, so sport s has its header at 2s and its rows
        // at 2s + 1. For example, sport 2 row 0 reads the first child of child 5.
        return (TextView) ((LinearLayout) list.getChildAt(sport * 2 + 1)).getChildAt(row);
    }

    private String sportName(int sport) {
        return ((TextView) list.getChildAt(sport * 2).findViewById(R.id.sportName)).getText().toString();
    }

    @Test
    public void showsEachSportWithItsLeaguesAndParlays() {
        assertEquals("Deportes", screen.getSupportActionBar().getTitle());
        // Ten children are five sports, each a header plus a rows layout.
        assertEquals(10, list.getChildCount());
        assertEquals("BASEBALL", sportName(0));
        ImageView image = list.getChildAt(0).findViewById(R.id.sportImage);
        assertEquals(R.drawable.baseball, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("MLB", row(0, 0).getText().toString());
        assertEquals("PARLAY MLB", row(0, 2).getText().toString());
        // BASEBALL has three rows: MLB at index 0 and PARLAY MLB at index 2.
        assertEquals(3, ((LinearLayout) list.getChildAt(1)).getChildCount());
        assertEquals("HOCKEY", sportName(2));
        // HOCKEY's rows layout, child 5, holds a single row whose text is empty.
        assertEquals(1, ((LinearLayout) list.getChildAt(5)).getChildCount());
        assertEquals("", row(2, 0).getText().toString());
    }

    @Test
    public void anUnreachableServerShowsTheErrorDialogAndTheRebuiltScreenStaysEmpty() throws Exception {
        // Nothing listens on port 1 of the loopback address, so the request fails. The property
        // stays set until the next test's setup calls startServer again.
        System.setProperty("lineas.url", "http://127.0.0.1:1");
        ActivityController<? extends Activity> failed = Screens.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.error),
                text(dialog.getWindow().getDecorView(), android.R.id.message));
        // The screen rebuilt from the failed one's state must show an empty list.
        Activity again = Screens.recreate(failed).get();
        assertEquals(0, ((LinearLayout) again.findViewById(R.id.lineasapuestacontainer)).getChildCount());
    }

    @Test
    public void aLeagueRowOpensItsGroupers() {
        row(0, 0).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Agrupadores.class.getName(), intent.getComponent().getClassName());
        assertEquals("BASEBALL", intent.getStringExtra("sport"));
        assertEquals(1, intent.getIntExtra("sportId", -1));
        assertEquals(10, intent.getIntExtra("leagueId", -1));
        assertEquals("MLB", intent.getStringExtra("leagueName"));
    }

    @Test
    public void aParlayRowOpensItsCardWithTheTablesItHas() {
        // A parlay row's intent carries the parlay id, its type, hasLine and the ids of its
        // payment and consolation tables.
        row(0, 2).performClick();
        Intent parlay = shadowOf(screen).getNextStartedActivity();
        assertEquals(ParlayCard.class.getName(), parlay.getComponent().getClassName());
        assertEquals(100, parlay.getIntExtra("parlayId", -1));
        assertEquals("PARLAY", parlay.getStringExtra("parlayTipo"));
        assertTrue(parlay.getBooleanExtra("hasLine", false));
        assertEquals(7, parlay.getIntExtra("idPago", -1));
        assertEquals(3, parlay.getIntExtra("idConsolacion", -1));

        // BASEBALL's neighbour at sport 1 has a parlay without tables, so both extras are absent
        // rather than set to a default.
        row(1, 2).performClick();
        Intent noTables = shadowOf(screen).getNextStartedActivity();
        assertFalse(noTables.hasExtra("idPago"));
        assertFalse(noTables.hasExtra("idConsolacion"));

        // Sport 4 is SOCCER. Its PIG LIGA MX row sends sportId 5 and hasLine false.
        row(4, 2).performClick();
        Intent pig = shadowOf(screen).getNextStartedActivity();
        assertEquals(5, pig.getIntExtra("sportId", -1));
        assertFalse(pig.getBooleanExtra("hasLine", true));
    }

    @Test
    public void pullToRefreshLoadsTheListOnce() throws Exception {
        screen.refreshInfo.onRefresh();
        Screens.await(screen);
        assertEquals(10, list.getChildCount());
        assertEquals("SOCCER", sportName(4));
    }

    @Test
    public void recreatedFromItsSavedStateItShowsTheList() throws Exception {
        // screen and list are reassigned because the old views belong to the old activity. The
        // parlay row's ids must survive the trip through the Parcel.
        screen = (LineaDeApuestas) Screens.recreate(controller).get();
        list = screen.findViewById(R.id.lineasapuestacontainer);
        assertEquals(10, list.getChildCount());
        assertEquals("PIG LIGA MX", row(4, 2).getText().toString());
        row(4, 2).performClick();
        Intent pig = shadowOf(screen).getNextStartedActivity();
        assertEquals(500, pig.getIntExtra("parlayId", -1));
        assertEquals(8, pig.getIntExtra("idPago", -1));
    }

    @Test
    public void everyOtherScreenClosesWithItsUpArrow() throws Exception {
        // Reaches every screen through real taps and menu actions. Screens.next starts the intent
        // the given screen started last.
        Activity groupers = Screens.tap(screen, "MLB").get();
        Activity eventos = Screens.tap(groupers, "JUEGOS").get();
        Screens.menu(eventos).performIdentifierAction(R.id.action_help, 0);
        Activity help = Screens.next(eventos).get();
        Activity parlay = Screens.tap(screen, "PARLAY MLB").get();
        Screens.menu(parlay).performIdentifierAction(R.id.tabla_pago_consolacion, 0);
        Activity tables = Screens.next(parlay).get();
        for (Activity activity : new Activity[]{groupers, eventos, help, parlay, tables}) {
            // Screens.up clicks the toolbar's ImageButton children. The class name is the failure
            // message, naming the screen that did not finish.
            Screens.up(activity);
            assertTrue(activity.getClass().getSimpleName(), activity.isFinishing());
        }
    }
}
