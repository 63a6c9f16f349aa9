/*
 * Checks the parlay card screen opened from a parlay row of the launcher: cards grouped by date,
 * each card's teams laid out two per row with their scores, and the team search in the toolbar.
 * The search tests cover a match, no match, the close button and a search before the data arrives.
 * A pull to refresh and a rebuild that must keep the search are checked too. Results are read
 * through index helpers that follow the view tree the screen builds.
 */
package mx.com.galridex.calienteappandroid.Controller;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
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

@RunWith(RobolectricTestRunner.class)
public class ParlayCardTest {

    private Activity launcher;

    @Before
    public void launch() throws Exception {
        Screens.startServer();
        launcher = Screens.launch().get();
    }

    /**
     * Each child of the container is one date with its cards.
     */
    private static ViewGroup dates(Activity card) {
        return card.findViewById(R.id.parlay_container);
    }

    /** The card at a position of a date, the divider before each card left out. */
    private static View card(Activity parlay, int date, int card) {
        // A date's game container alternates a divider and a card, so card c sits at child 2c + 1;
        // card 1 is child 3.
        return ((ViewGroup) dates(parlay).getChildAt(date).findViewById(R.id.game_container)).getChildAt(card * 2 + 1);
    }

    /**
     * Each row of teams_container shows two teams side by side.
     */
    private static View teams(View card, int row) {
        return ((ViewGroup) card.findViewById(R.id.teams_container)).getChildAt(row);
    }

    private static void search(Activity parlay, String query) {
        // With submit set to true, setQuery also fires the submit listener, as pressing search
        // would.
        Screens.find(parlay.getWindow().getDecorView(), SearchView.class).setQuery(query, true);
    }

    @Test
    public void aParlayRowShowsItsCardsByDate() throws Exception {
        Activity parlay = Screens.tap(launcher, "PARLAY MLB").get();
        assertEquals("PARLAY MLB", text(parlay.getWindow().getDecorView(), R.id.eventName));
        assertEquals(2, dates(parlay).getChildCount());
        assertEquals("JUEVES 18 DICIEMBRE", text(dates(parlay).getChildAt(0), R.id.parlay_date));
        View first = card(parlay, 0, 0);
        assertEquals("18:05", text(first, R.id.txtHour));
        assertEquals("SERIE REGULAR", text(first, R.id.txtDescription));
        View pair = teams(first, 0);
        // The team cell starts with the number, then the full name. The last token of the name
        // goes to the score view.
        assertEquals("901 NEW YORK YANKEES", text(pair, R.id.txtTeam1));
        assertEquals("-1.5", text(pair, R.id.txtScore1));
        assertEquals("902 BOSTON RED SOX", text(pair, R.id.txtTeam2));
        assertEquals("+1.5", text(pair, R.id.txtScore2));
        Spanned name = (Spanned) ((TextView) pair.findViewById(R.id.txtTeam1)).getText();
        StyleSpan bold = name.getSpans(0, name.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        // The bold span covers only the number: it ends at 3, the length of "901".
        assertEquals(3, name.getSpanEnd(bold));
    }

    @Test
    public void anOddTeamLeavesTheLastPairHalfEmpty() throws Exception {
        View second = card(Screens.tap(launcher, "PARLAY MLB").get(), 0, 1);
        // The second card has no description, so that view is GONE. Its three teams fill two rows,
        // and the second row holds one team.
        assertEquals(View.GONE, second.findViewById(R.id.txtDescription).getVisibility());
        assertEquals(2, ((ViewGroup) second.findViewById(R.id.teams_container)).getChildCount());
        View last = teams(second, 1);
        assertEquals("905 TOTAL ALTA", text(last, R.id.txtTeam1));
        assertEquals("8.5", text(last, R.id.txtScore1));
        // The empty half of the last row shows an empty name and a GONE score.
        assertEquals("", text(last, R.id.txtTeam2));
        assertEquals(View.GONE, last.findViewById(R.id.txtScore2).getVisibility());
    }

    @Test
    public void aParlayWithoutLinesHidesTheScores() throws Exception {
        // PIG LIGA MX is opened with hasLine false, and both score views are GONE.
        View pair = teams(card(Screens.tap(launcher, "PIG LIGA MX").get(), 0, 0), 0);
        assertEquals("501 CLUB AMERICA", text(pair, R.id.txtTeam1));
        assertEquals(View.GONE, pair.findViewById(R.id.txtScore1).getVisibility());
        assertEquals(View.GONE, pair.findViewById(R.id.txtScore2).getVisibility());
    }

    @Test
    public void searchingATeamKeepsItsCardsAndTheCloseButtonGivesAllBack() throws Exception {
        Activity parlay = Screens.tap(launcher, "PARLAY MLB").get();
        // "ton" matches cards in both dates. The first date keeps two children: one divider and
        // one card.
        search(parlay, "ton");
        assertEquals(2, dates(parlay).getChildCount());
        assertEquals("JUEVES 18 DICIEMBRE", text(dates(parlay).getChildAt(0), R.id.parlay_date));
        assertEquals(2, ((ViewGroup) dates(parlay).getChildAt(0).findViewById(R.id.game_container)).getChildCount());
        assertEquals("VIERNES 19 DICIEMBRE", text(dates(parlay).getChildAt(1), R.id.parlay_date));

        // Matching ignores case, since "Astros" is expected to find a card while the names are
        // upper case. A date with no matching card is dropped.
        search(parlay, "Astros");
        assertEquals(1, dates(parlay).getChildCount());
        assertEquals("VIERNES 19 DICIEMBRE", text(dates(parlay).getChildAt(0), R.id.parlay_date));

        SearchView searchView = Screens.find(parlay.getWindow().getDecorView(), SearchView.class);
        // The close button clears the query and brings every date back.
        searchView.findViewById(android.support.v7.appcompat.R.id.search_close_btn).performClick();
        assertEquals(2, dates(parlay).getChildCount());
        assertEquals("", searchView.getQuery().toString());
    }

    @Test
    public void aSearchWithNoMatchShowsTheWholeCardAndSaysSo() throws Exception {
        Activity parlay = Screens.tap(launcher, "PARLAY MLB").get();
        // With no match, all dates stay shown and a dialog says so.
        search(parlay, "dodgers");
        assertEquals(2, dates(parlay).getChildCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No se encontraron resultados, se mostraran todos",
                text(dialog.getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    public void aSearchBeforeTheCardHasLoadedChangesNothing() throws Exception {
        // The server is unreachable, so the card never loads. The search and the close button must
        // then leave the container empty.
        System.setProperty("lineas.url", "http://127.0.0.1:1");
        Activity parlay = Screens.tap(launcher, "PARLAY MLB").get();
        search(parlay, "ton");
        Screens.find(parlay.getWindow().getDecorView(), SearchView.class)
                .findViewById(android.support.v7.appcompat.R.id.search_close_btn).performClick();
        assertEquals(0, dates(parlay).getChildCount());
    }

    @Test
    public void pullToRefreshLoadsTheCardOnce() throws Exception {
        ParlayCard parlay = (ParlayCard) Screens.tap(launcher, "PARLAY MLB").get();
        // Two dates after the reload, not four, so the refresh replaces the dates rather than
        // appending them.
        parlay.refreshInfo.onRefresh();
        Screens.await(parlay);
        assertEquals(2, dates(parlay).getChildCount());
    }

    @Test
    public void recreatedFromItsSavedStateItShowsTheCardAndItsSearch() throws Exception {
        // The first rebuild covers the loaded card alone. The second must restore both the query
        // and its filtered result; rangers is the second team of the first pair of the only
        // remaining card.
        ActivityController<? extends Activity> controller = Screens.recreate(Screens.tap(launcher, "PARLAY MLB"));
        assertEquals(2, dates(controller.get()).getChildCount());
        search(controller.get(), "rangers");
        Activity again = Screens.recreate(controller).get();
        assertEquals(1, dates(again).getChildCount());
        assertEquals("907 TEXAS RANGERS", text(teams(card(again, 0, 0), 0), R.id.txtTeam2));
        assertEquals("rangers", Screens.find(again.getWindow().getDecorView(), SearchView.class).getQuery().toString());
    }
}
