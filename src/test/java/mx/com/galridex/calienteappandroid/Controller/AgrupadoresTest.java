/*
 * Checks the groupers screen of a league under Robolectric against the local lines server that
 * Screens.startServer points the app at. Each test opens the screen as a user does, by tapping the
 * launcher's MLB row, then reads its rows, the intent a row starts, a failed load, a pull to
 * refresh and a rebuild from saved state. Setup runs before every test, so each one starts from a
 * freshly loaded screen.
 */
package mx.com.galridex.calienteappandroid.Controller;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import mx.com.galridex.calienteappandroid.R;
import mx.com.galridex.calienteappandroid.Screens;

import static mx.com.galridex.calienteappandroid.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgrupadoresTest {

    /**
     * The controller is kept next to the activity so Screens.recreate can save this screen's state
     * and build it anew.
     */
    private ActivityController<? extends Activity> controller;
    private Agrupadores screen;

    /**
     * Screens.tap returns only after the started screen is set up and its loading overlay is gone,
     * so the tests can read rows at once.
     */
    @Before
    public void open() throws Exception {
        Screens.startServer();
        controller = Screens.tap(Screens.launch().get(), "MLB");
        screen = (Agrupadores) controller.get();
    }

    /**
     * After a successful load the container holds one inner LinearLayout with the rows. A failed
     * load leaves the container with no children, so this helper only works on a loaded screen.
     */
    private static LinearLayout rows(Activity screen) {
        return (LinearLayout) ((LinearLayout) screen.findViewById(R.id.agrupador_container)).getChildAt(0);
    }

    @Test
    public void aLeagueShowsItsGroupersThatOpenTheirLines() {
        assertEquals("Apuestas", screen.getSupportActionBar().getTitle());
        assertEquals("BASEBALL", ((TextView) screen.findViewById(R.id.nombre_deporte)).getText().toString());
        assertEquals(3, rows(screen).getChildCount());
        assertEquals("JUEGOS", ((TextView) rows(screen).getChildAt(0)).getText().toString());

        // Row index 2 is SERIE MUNDIAL. Its intent carries the sport and league from the launcher
        // plus this grouper's name, id and proposal ids.
        rows(screen).getChildAt(2).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Eventos.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("sportId", -1));
        assertEquals("BASEBALL", intent.getStringExtra("sport"));
        assertEquals(10, intent.getIntExtra("leagueId", -1));
        assertEquals("MLB", intent.getStringExtra("leagueName"));
        assertEquals("SERIE MUNDIAL", intent.getStringExtra("grouper"));
        assertEquals("G2", intent.getStringExtra("grouperId"));
        assertEquals(Arrays.asList("P1", "P2"), intent.getStringArrayListExtra("proposals"));
    }

    @Test
    public void groupersTheServerLacksShowTheErrorDialogAndTheRebuiltScreenStaysEmpty() throws Exception {
        // League 11 is one the server has no groupers for. The intent is built by hand, so the
        // screen starts without the sport and league names.
        Intent intent = new Intent(screen, Agrupadores.class).putExtra("sportId", 1).putExtra("leagueId", 11);
        ActivityController<? extends Activity> failed = Screens.start(intent);
        assertEquals(screen.getString(R.string.error),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        // The screen rebuilt after the failure must show no rows: its container has zero children.
        Activity again = Screens.recreate(failed).get();
        assertEquals(0, ((LinearLayout) again.findViewById(R.id.agrupador_container)).getChildCount());
    }

    @Test
    public void pullToRefreshLoadsTheGroupersOnce() throws Exception {
        // The refresh listener is called directly. One inner layout with three rows shows that the
        // reload replaced the rows rather than adding a second set.
        screen.refreshInfo.onRefresh();
        Screens.await(screen);
        assertEquals(1, ((LinearLayout) screen.findViewById(R.id.agrupador_container)).getChildCount());
        assertEquals(3, rows(screen).getChildCount());
    }

    @Test
    public void recreatedFromItsSavedStateItShowsTheGroupers() throws Exception {
        // The state goes through a Parcel, so the groupers must come back from the saved Bundle
        // alone.
        Activity again = Screens.recreate(controller).get();
        assertEquals("SERIE MUNDIAL", ((TextView) rows(again).getChildAt(2)).getText().toString());
    }
}
