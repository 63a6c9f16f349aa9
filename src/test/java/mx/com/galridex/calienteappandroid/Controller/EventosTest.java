/*
 * Checks the events screen of a grouper, opened from the launcher through a league row and then a
 * grouper row, in its two modes. Event mode shows cards grouped by date with bet lines in left,
 * middle and right columns. Proposal mode shows a list per proposal with one row per choice. Each
 * column's text is compared whole, newlines and blank lines included, so the order of its lines
 * matters. Other tests cover the help menu item, the sports that show it, and a pull to refresh.
 */
package mx.com.galridex.calienteappandroid.Controller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import mx.com.galridex.calienteappandroid.R;
import mx.com.galridex.calienteappandroid.Screens;

import static mx.com.galridex.calienteappandroid.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventosTest {

    /**
     * The launcher is loaded fresh for each test, and open taps from it, so one test can open
     * several groupers.
     */
    private Activity launcher;

    @Before
    public void launch() throws Exception {
        Screens.startServer();
        launcher = Screens.launch().get();
    }

    /**
     * Two taps: the league row on the launcher starts the groupers screen, then the grouper row
     * there starts Eventos. Each tap waits for the next screen's loading overlay to clear.
     */
    private Eventos open(String league, String grouper) throws Exception {
        return (Eventos) Screens.tap(Screens.tap(launcher, league).get(), grouper).get();
    }

    /** The event cards, or proposal rows, in the order shown. */
    private static ArrayList<View> cards(Activity eventos) {
        // Collects views with the card_event id in tree order, so index 0 is the first card shown.
        ArrayList<View> cards = new ArrayList<>();
        collect(eventos.findViewById(R.id.eventContainer), cards);
        return cards;
    }

    private static void collect(View view, ArrayList<View> cards) {
        // The walk stops at a match and does not descend into it, so views nested inside a card
        // are never counted as cards of their own.
        if (view.getId() == R.id.card_event)
            cards.add(view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), cards);
    }

    @Test
    public void aGrouperShowsItsEventsByDate() throws Exception {
        Eventos eventos = open("MLB", "JUEGOS");
        // The path joins the sport and league names with '>'.
        assertEquals("BASEBALL>MLB", text(eventos.getWindow().getDecorView(), R.id.path));
        assertEquals("JUEGOS", text(eventos.getWindow().getDecorView(), R.id.offerName));
        // Child 0 of the container is the first date header, and both of its arrows are expected
        // visible.
        View header = ((ViewGroup) eventos.findViewById(R.id.eventContainer)).getChildAt(0);
        assertEquals("JUEVES 18 DICIEMBRE", text(header, R.id.eventName));
        assertEquals(View.VISIBLE, header.findViewById(R.id.right_arrow).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.down_arrow).getVisibility());

        View game = cards(eventos).get(0);
        assertEquals("18:05", text(game, R.id.txtHour));
        assertEquals("DISPONIBLE", text(game, R.id.txtEstado));
        // Each column is one TextView whose lines are joined by newlines, with a blank line
        // splitting its two groups of lines.
        assertEquals("901\nYANKEES\nMLB\n-150\n\nG. COLE\nRLN\n+130\n-1.5", text(game, R.id.txtLeftBi));
        // The middle column holds OVER and UNDER, each followed by its price and the total.
        assertEquals("OVER\n-110 8.5\nUNDER\n-105 8.5", text(game, R.id.txtTie));
        assertEquals("902\nRED SOX\nMLB\nEVEN\n\nC. SALE\nRLN\n-110\n+1.5", text(game, R.id.txtRightBi));
    }

    @Test
    public void closedAndFinishedEventsShowNoLines() throws Exception {
        ArrayList<View> cards = cards(open("MLB", "JUEGOS"));
        // Card 1 is closed. Its side columns keep only the number and the team, and the middle
        // column is GONE.
        View notAvailable = cards.get(1);
        assertEquals("CERRADO", text(notAvailable, R.id.txtEstado));
        assertEquals("903\nCUBS", text(notAvailable, R.id.txtLeftBi));
        assertEquals("904\nMETS", text(notAvailable, R.id.txtRightBi));
        assertEquals(View.GONE, notAvailable.findViewById(R.id.tieUnderView).getVisibility());

        View finished = cards.get(2);
        // A finished event replaces the lines with a blank line, the word RESULTADO and that
        // side's score.
        assertEquals("905\nASTROS\n\nRESULTADO\n5", text(finished, R.id.txtLeftBi));
        assertEquals("906\nRANGERS\n\nRESULTADO\n3", text(finished, R.id.txtRightBi));

        // In the NFL grouper the second card is closed as well, and its right side keeps only
        // number and team.
        View closed = cards(open("NFL", "JUEGOS NFL")).get(1);
        assertEquals("CERRADO", text(closed, R.id.txtEstado));
        assertEquals("204\nGIANTS", text(closed, R.id.txtRightBi));
    }

    @Test
    public void aTieTakesTheMiddleColumnWithTheTotals() throws Exception {
        // In LIGA MX the tie line takes the middle column, above the totals.
        ArrayList<View> cards = cards(open("LIGA MX", "PARTIDOS"));
        View game = cards.get(0);
        assertEquals("501\nAMERICA\nMLB\n+110", text(game, R.id.txtLeftBi));
        assertEquals("502\nEMPATE\nMLB\n+230\nOVER\n-120 2.5\nUNDER\n100", text(game, R.id.txtTie));
        assertEquals("503\nCHIVAS\nMLB\n+250\nPLB\nEVEN\n+0.5", text(game, R.id.txtRightBi));
        assertEquals("506\nPUMAS\n\nRESULTADO\n2", text(cards.get(1), R.id.txtRightBi));
    }

    @Test
    public void withoutTotalsTheMiddleColumnIsHiddenAndAClosedSideShowsNoLines() throws Exception {
        // With no totals the middle column is GONE. The right side of this open card shows only
        // number and team, as a closed side does.
        View game = cards(open("NFL", "JUEGOS NFL")).get(0);
        assertEquals(View.GONE, game.findViewById(R.id.tieUnderView).getVisibility());
        assertEquals("201\nPACKERS\nMLB\n+120\nPLB\n-110\n+3.5", text(game, R.id.txtLeftBi));
        assertEquals("202\nBEARS", text(game, R.id.txtRightBi));
    }

    @Test
    public void aGrouperWithProposalsShowsTheirLines() throws Exception {
        Eventos eventos = open("MLB", "SERIE MUNDIAL");
        // In proposal mode, child 0 of the container holds one child per proposal: two here, for
        // the P1 and P2 ids the grouper's intent carries.
        ViewGroup list = (ViewGroup) ((ViewGroup) eventos.findViewById(R.id.eventContainer)).getChildAt(0);
        assertEquals(2, list.getChildCount());
        assertEquals("SERIE MUNDIAL - JUGADOR MAS VALIOSO\n2026-12-18 18:05\n\nDISPONIBLE",
                text(list.getChildAt(0), R.id.txtproposal_event_name));
        // Only the first proposal's right arrow is visible.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.right_arrow).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.right_arrow).getVisibility());

        ArrayList<View> rows = cards(eventos);
        // The two proposals give four card_event rows between them.
        assertEquals(4, rows.size());
        assertEquals("1001", text(rows.get(0), R.id.eventBi));
        assertEquals("A. JUDGE", text(rows.get(0), R.id.eventTeam));
        assertEquals("+350", text(rows.get(0), R.id.eventPoints));
        assertEquals("-120", text(rows.get(1), R.id.eventPoints));
    }

    @Test
    public void aProposalsPointsJoinItsMoneyAndPointLines() throws Exception {
        ArrayList<View> rows = cards(open("MLB", "SERIE MUNDIAL"));
        // The money line and the point line are joined with a space, as in "-110 +8.5". In "-105
        // -2.0+120" a third value follows the point line with no space.
        assertEquals("-110 +8.5", text(rows.get(2), R.id.eventPoints));
        assertEquals("-105 -2.0+120", text(rows.get(3), R.id.eventPoints));
    }

    @Test
    public void theHelpItemOpensTheSportsHelp() throws Exception {
        Eventos eventos = open("LIGA MX", "PARTIDOS");
        // The item is triggered through the ActionMenuView's menu, as a tap on the action bar
        // would do.
        Screens.menu(eventos).performIdentifierAction(R.id.action_help, 0);
        Intent intent = shadowOf(eventos).getNextStartedActivity();
        // The LIGA MX league carries sportId 5, and the help screen shows the soccer drawable for
        // it.
        assertEquals(5, intent.getIntExtra("sportId", -1));
        Ayuda ayuda = (Ayuda) Screens.start(intent).get();
        ImageView help = ayuda.findViewById(R.id.imgHelp);
        assertEquals(R.drawable.soccerandroid, shadowOf(help.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theHelpItemShowsOnlyInEventModeForItsSports() throws Exception {
        // The help item exists for the MLB and NFL groupers in event mode. It is absent for the
        // SERIE MUNDIAL proposals and for the ATP grouper.
        assertNotNull(Screens.menu(open("MLB", "JUEGOS")).findItem(R.id.action_help));
        assertNotNull(Screens.menu(open("NFL", "JUEGOS NFL")).findItem(R.id.action_help));
        assertNull(Screens.menu(open("MLB", "SERIE MUNDIAL")).findItem(R.id.action_help));
        assertNull(Screens.menu(open("ATP", "PARTIDOS ATP")).findItem(R.id.action_help));
    }

    @Test
    public void pullToRefreshLoadsTheLinesOnce() throws Exception {
        Eventos eventos = open("MLB", "JUEGOS");
        // After the listener runs directly, the container still has four children. A reload that
        // added a second copy of the lines would fail this count.
        eventos.lRefresh.onRefresh();
        Screens.await(eventos);
        assertEquals(4, ((LinearLayout) eventos.findViewById(R.id.eventContainer)).getChildCount());
        Eventos proposals = open("MLB", "SERIE MUNDIAL");
        proposals.lRefresh.onRefresh();
        Screens.await(proposals);
        assertEquals(4, cards(proposals).size());
    }
}
