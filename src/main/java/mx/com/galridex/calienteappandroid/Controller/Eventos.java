/*
 * Shows betting lines for one sport and league, chosen through intent extras, by building card
 * views into a vertical container. onCreate reads the extras, observes three LiveData streams of
 * LineasViewModel and, on a fresh start, asks it for proposals when the proposals list has entries
 * or for plain events otherwise. The status observer toggles a loading overlay and shows an error
 * dialog. Event and proposal emissions are turned into views by noProposalEvents and
 * proposalEvents, which rely on checkMoneyLine and checkPointLine to format line text.
 * Pull-to-refresh clears the container and repeats the same request.
 */
package mx.com.galridex.calienteappandroid.Controller;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mx.com.galridex.calienteappandroid.Model.Bi;
import mx.com.galridex.calienteappandroid.Model.Event;
import mx.com.galridex.calienteappandroid.Model.Events;
import mx.com.galridex.calienteappandroid.Model.MoneyLine;
import mx.com.galridex.calienteappandroid.Model.PointLine;
import mx.com.galridex.calienteappandroid.Model.ProposalEvent;
import mx.com.galridex.calienteappandroid.R;
import mx.com.galridex.calienteappandroid.Utilities.CustomDialogs;
import mx.com.galridex.calienteappandroid.Utilities.RequestStatus;
import mx.com.galridex.calienteappandroid.Utilities.Utils;
import mx.com.galridex.calienteappandroid.viewmodel.LineasViewModel;

public class Eventos extends AppCompatActivity {

    private Context mContext;

    /**
     * Both ids default to -1 when the extra is absent and are passed unchanged to the view model
     * and to the help screen.
     */
    private int sportId;
    private int leagueId;
    /**
     * True only for sportId 1; it selects the RLN label instead of PLB in checkPointLine.
     */
    private boolean isBaseball;
    private String grouperId;

    private SwipeRefreshLayout mRefresh;

    private LineasViewModel mEventos;

    /**
     * Static, so it is shared by every instance and overwritten in each onCreate;
     * Utils.screenWidthSize reads it to give every card the screen width.
     */
    private static WindowManager mWindowManager;

    private LinearLayout mContainer;
    private RelativeLayout mLoading;
    /**
     * A non-empty list switches the screen to proposal mode for the first load, for refresh and
     * for the help menu; size() is called on it directly, so callers pass a list, empty for plain
     * events.
     */
    private ArrayList<String> proposals;
    private ProposalEvent proposal;

    /**
     * Observers append views rather than replace them, so the container is emptied before the new
     * request; otherwise a refresh would show every card twice. The spinner is stopped at once
     * because the loading overlay driven by oStatus shows progress instead.
     */
    SwipeRefreshLayout.OnRefreshListener lRefresh = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mContainer.removeAllViews();

            if (proposals.size() > 0)
                mEventos.getProposals(proposal);
            else
                mEventos.getEvents(sportId, leagueId, grouperId);

            mRefresh.setRefreshing(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventos);

        // The up arrow enabled here reaches onOptionsItemSelected, where any item other than help
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Líneas");

        mContext = this;

        mWindowManager = getWindowManager();

        mContainer = findViewById(R.id.eventContainer);

        mRefresh = findViewById(R.id.refresh_info);
        mRefresh.setOnRefreshListener(lRefresh);

        mLoading = findViewById(R.id.loading);

        // The view model outlives configuration changes, and LiveData redelivers its last value to
        // a new observer, which is why a recreated activity redraws its cards without a new
        // request.
        mEventos = ViewModelProviders.of(this).get(LineasViewModel.class);
        mEventos.getStatus().observe(this, oStatus);
        mEventos.getEventsData().observe(this, oEvent);
        mEventos.getProposalsData().observe(this, oProposals);

        sportId = getIntent().getIntExtra("sportId", -1);

        // Baseball is recognised only by sport id 1.
        isBaseball = sportId == 1;

        leagueId = getIntent().getIntExtra("leagueId", -1);

        String grouper = getIntent().getStringExtra("grouper");

        grouperId = getIntent().getStringExtra("grouperId");

        proposals = getIntent().getStringArrayListExtra("proposals");

        // Bundles the sport, league and proposal list for getProposals, so a refresh reuses
        // exactly the same request.
        proposal = new ProposalEvent();
        proposal.sportId = sportId;
        proposal.leagueId = leagueId;
        proposal.proposals = proposals;

        String sport = getIntent().getStringExtra("sport");
        String league = getIntent().getStringExtra("leagueName");

        TextView mpath = findViewById(R.id.path);
        mpath.setText(sport + ">" + league);

        TextView mOffer = findViewById(R.id.offerName);
        mOffer.setText(grouper);

        // Only request data on a fresh start
        if (savedInstanceState == null) {
            if (proposals.size() > 0)
                mEventos.getProposals(proposal);
            else
                mEventos.getEvents(sportId, leagueId, grouperId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Help is offered only for sport ids 1, 2, 3 and 5, and only in plain-event mode; for
        // example, sportId 4, or any sport with proposals, gets no help menu.
        if ((sportId == 1 || sportId == 2 || sportId == 3 || sportId == 5) && proposals.size() == 0)
            getMenuInflater().inflate(R.menu.help_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The help screen receives sportId so it can show content for that sport.
        if (item.getItemId() == R.id.action_help) {
            Intent i = new Intent(this, Ayuda.class);
            i.putExtra("sportId", sportId);
            startActivity(i);
        } else
            finish();

        return super.onOptionsItemSelected(item);
    }

    Observer<RequestStatus> oStatus = new Observer<RequestStatus>() {
        @Override
        public void onChanged(RequestStatus requestStatus) {
            // A null status is ignored, leaving the overlay as it was.
            if (requestStatus == null)
                return;

            switch (requestStatus) {
                case LOADING:
                    mLoading.setVisibility(View.VISIBLE);
                    break;
                case COMPLETE:
                    mLoading.setVisibility(View.GONE);
                    break;
                case ERROR:
                    mLoading.setVisibility(View.GONE);
                    // ERROR hides the overlay before showing the dialog so the spinner does not
                    // stay up behind it.
                    CustomDialogs.ErrorDialog(mContext);
                    break;
            }
        }
    };

    /**
     * Each emission is appended below existing content; onRefresh is the only place that clears
     * the container.
     */
    Observer<ArrayList<Event>> oEvent = new Observer<ArrayList<Event>>() {
        @Override
        public void onChanged(ArrayList<Event> events) {
            noProposalEvents(events);
        }
    };

    Observer<ArrayList<Events>> oProposals = new Observer<ArrayList<Events>>() {
        @Override
        public void onChanged(ArrayList<Events> events) {
            proposalEvents(events);
        }
    };

    /**
     * Wraps the whole proposal list in one template_noproposal_event view. It adds one section per
     * Events with its name, date, hour and state, and inside each section one card per Bi with its
     * number, name and a compact points string. The wrapper is attached to mContainer only after
     * all sections are filled.
     */
    private void proposalEvents(ArrayList<Events> events) {
        ViewGroup mItem = (ViewGroup) getLayoutInflater().inflate(R.layout.template_noproposal_event, mContainer, false);

        LinearLayout mContainerData = mItem.findViewById(R.id.itemparent);

        // Only the first section shows the arrow, and only when there are at least two; for
        // example, three events show it on the first only, and a single event shows none.
        boolean showDownArrow = events.size() > 1;

        for (int i = 0; i < events.size(); i++) {
            ViewGroup pItem = (ViewGroup) getLayoutInflater().inflate(R.layout.template_proposal_event, mItem, false);

            TextView mName = pItem.findViewById(R.id.txtproposal_event_name);
            ImageView mRightArrow = pItem.findViewById(R.id.right_arrow);

            if (showDownArrow) {
                mRightArrow.setVisibility(View.VISIBLE);
                showDownArrow = false;
            } else
                mRightArrow.setVisibility(View.GONE);

            // The name label takes the full screen width, like each card below it.
            mName.getLayoutParams().width = Utils.screenWidthSize(mWindowManager);

            LinearLayout mContainerItem = pItem.findViewById(R.id.proposal_container);

            mName.setText(events.get(i).nombre + "\n" + events.get(i).fecha + " " + events.get(i).hora + "\n\n" + events.get(i).estado);

            ArrayList<Bi> internalBi = events.get(i).bis;

            for (int j = 0; j < internalBi.size(); j++) {
                ViewGroup eItem = (ViewGroup) getLayoutInflater().inflate(R.layout.template_proposal_event_item, pItem, false);

                CardView cardEvent = eItem.findViewById(R.id.card_event);
                cardEvent.getLayoutParams().width = Utils.screenWidthSize(mWindowManager);

                TextView mInternalBi = eItem.findViewById(R.id.eventBi);
                TextView mInternalName = eItem.findViewById(R.id.eventTeam);
                TextView mInternalPoints = eItem.findViewById(R.id.eventPoints);

                mInternalBi.setText(String.valueOf(internalBi.get(j).numero));
                mInternalName.setText(internalBi.get(j).nombre);

                // Built from the money line first, then the point line. For example, lineadinero
                // linea 150 and puntos -2 give "+150 -2"; a linea of 0 or below is written without
                // a plus sign. The point line's linea is then appended directly after what is
                // already there.
                String points = "";

                if (internalBi.get(j).lineadinero != null) {
                    if (internalBi.get(j).lineadinero.linea > 0)
                        points = "+" + internalBi.get(j).lineadinero.linea;
                    else
                        points = "" + internalBi.get(j).lineadinero.linea;

                    // A zero puntos is left out entirely, so only the linea appears.
                    if (internalBi.get(j).lineadinero.puntos != 0) {
                        if (points.equals("")) {
                            if (internalBi.get(j).lineadinero.puntos > 0)
                                points += "+" + internalBi.get(j).lineadinero.puntos;
                            else
                                points += internalBi.get(j).lineadinero.puntos;
                        } else {
                            if (internalBi.get(j).lineadinero.puntos > 0)
                                points += " +" + internalBi.get(j).lineadinero.puntos;
                            else
                                points += " " + internalBi.get(j).lineadinero.puntos;
                        }
                    }
                }

                // If lineadinero is null, points is still empty here, so the point line starts the
                // string.
                if (internalBi.get(j).lineapuntos != null) {

                    if (internalBi.get(j).lineapuntos.linea > 0)
                        points += "+" + internalBi.get(j).lineapuntos.linea;
                    else
                        points += internalBi.get(j).lineapuntos.linea;

                    if (internalBi.get(j).lineapuntos.puntos != 0) {
                        if (points.equals("")) {
                            if (internalBi.get(j).lineapuntos.puntos > 0)
                                points += "+" + internalBi.get(j).lineapuntos.puntos;
                            else
                                points += internalBi.get(j).lineapuntos.puntos;
                        } else {
                            if (internalBi.get(j).lineapuntos.puntos > 0)
                                points += " +" + internalBi.get(j).lineapuntos.puntos;
                            else
                                points += " " + internalBi.get(j).lineapuntos.puntos;
                        }
                    }
                }

                mInternalPoints.setText(points);

                mContainerItem.addView(eItem);
            }

            mContainerData.addView(pItem);
        }

        mContainer.addView(mItem);
    }

    /**
     * For each date group, adds a header with its fecha, followed by a block with one card per
     * event. A card shows Bi 0 on the left. When manejaEmpate is set, Bi 1 goes in the middle as
     * the tie; otherwise the middle column holds the over/under totals. The last side goes on the
     * right. Each event therefore needs at least two Bi entries, or three when ties are handled.
     */
    private void noProposalEvents(ArrayList<Event> events) {
        // The down arrow appears on the first header only, and only when there is more than one
        // date group. The right arrow appears on any header whose group holds more than one event.
        boolean showDownArrow = events.size() > 1;

        for (int i = 0; i < events.size(); i++) {
            View mDate = getLayoutInflater().inflate(R.layout.template_proposal_eventheader, mContainer, false);

            TextView mDateValue = mDate.findViewById(R.id.eventName);
            ImageView mRightArrow = mDate.findViewById(R.id.right_arrow);
            ImageView mDownArrow = mDate.findViewById(R.id.down_arrow);

            if (events.get(i).eventos.size() > 1)
                mRightArrow.setVisibility(View.VISIBLE);

            if (showDownArrow) {
                mDownArrow.setVisibility(View.VISIBLE);
                showDownArrow = false;
            } else
                mDownArrow.setVisibility(View.GONE);

            mDateValue.setText(events.get(i).fecha);

            mContainer.addView(mDate);

            ViewGroup mItem = (ViewGroup) getLayoutInflater().inflate(R.layout.template_noproposal_event, mContainer, false);

            LinearLayout mContainerData = mItem.findViewById(R.id.itemparent);

            for (int j = 0; j < events.get(i).eventos.size(); j++) {

                Events internalEvents = events.get(i).eventos.get(j);
                ArrayList<Bi> internalBi = internalEvents.bis;

                // The left side is always index 0, whatever the state or tie mode.
                String biLname = internalBi.get(0).nombre;
                int biLnumero = internalBi.get(0).numero;
                String biLestado = internalBi.get(0).estado;
                String abridorLeft = internalBi.get(0).abridor;

                ViewGroup eItem = (ViewGroup) getLayoutInflater().inflate(R.layout.template_noproposal_event_item, mContainerData, false);

                CardView cardEvent = eItem.findViewById(R.id.card_event);
                cardEvent.getLayoutParams().width = Utils.screenWidthSize(mWindowManager);

                TextView mStatus = eItem.findViewById(R.id.txtEstado);
                mStatus.setText(Utils.getEstatus(internalEvents.estado));

                LinearLayout mUnderTie = eItem.findViewById(R.id.tieUnderView);

                TextView mLeft = eItem.findViewById(R.id.txtLeftBi);
                TextView mRight = eItem.findViewById(R.id.txtRightBi);
                TextView mTie = eItem.findViewById(R.id.txtTie);

                TextView mHora = eItem.findViewById(R.id.txtHour);
                mHora.setText(internalEvents.hora);

                // The state string picks the layout. DISPONIBLE shows lines, CERRADO (NODISPONIBLE
                // included) shows only numbers and names, and any other state shows each side's
                // resultado.
                if (internalEvents.estado.equals("DISPONIBLE")) {

                    String biLeft;
                    String biRight;
                    String biTie = "";

                    // Number and name are always shown; lines are added only while this side's own
                    // estado is also DISPONIBLE, so a side can be listed without prices.
                    biLeft = "" + biLnumero + "\n" + biLname;

                    if (biLestado.equals("DISPONIBLE")) {

                        biLeft += checkMoneyLine(internalBi.get(0).lineadinero);

                        // The opening line, when present, sits between the money line and the
                        // point line, separated by a blank line.
                        if (abridorLeft != null && !abridorLeft.isEmpty())
                            biLeft += "\n\n" + abridorLeft;

                        biLeft += checkPointLine(internalBi.get(0).lineapuntos, isBaseball);
                    }

                    mLeft.setText(biLeft);

                    // Shifts the right side's index. Bis are [left, tie, right] with ties and
                    // [left, right] without, so with manejaEmpate the right side is read from
                    // index 2.
                    int add = 0;

                    if (events.get(i).manejaEmpate) {
                        biTie = "" + internalBi.get(1).numero + "\n" + internalBi.get(1).nombre;
                        biTie += checkMoneyLine(internalBi.get(1).lineadinero);
                        biTie += checkPointLine(internalBi.get(1).lineapuntos, isBaseball);

                        // The OVER label is written once if either total exists, so a lone UNDER
                        // still follows an OVER heading.
                        if (internalEvents.altas != null || internalEvents.bajas != null)
                            biTie += "\nOVER";

                        if (internalEvents.altas != null) {
                            biTie += "\n" + internalEvents.altas.linea;
                            if (internalEvents.altas.puntos != 0)
                                biTie += " " + internalEvents.altas.puntos;
                        }

                        if (internalEvents.bajas != null) {
                            biTie += "\nUNDER" + "\n" + internalEvents.bajas.linea;
                            if (internalEvents.bajas.puntos != 0)
                                biTie += " " + internalEvents.bajas.puntos;
                        }

                        mTie.setText(biTie);

                        add = 1;
                    }
                    else {
                        // Without a tie, the middle column is reused for totals. The text starts
                        // as "OVER" (4 characters); each present total appends a newline and its
                        // value, so a length under 5 means neither altas nor bajas exists, and the
                        // middle view is hidden.
                        biTie = "OVER";

                        if (internalEvents.altas != null) {
                            biTie += "\n" + internalEvents.altas.linea;
                            if (internalEvents.altas.puntos != 0)
                                biTie += " " + internalEvents.altas.puntos;
                        }

                        if (internalEvents.bajas != null) {
                            biTie += "\nUNDER" + "\n" + internalEvents.bajas.linea;
                            if (internalEvents.bajas.puntos != 0)
                                biTie += " " + internalEvents.bajas.puntos;
                        }

                        if (biTie.length() < 5)
                            mUnderTie.setVisibility(View.GONE);
                        else
                            mTie.setText(biTie);
                    }

                    // The right side is read at 1 + add and formatted the same way as the left.
                    String biRnombre = internalBi.get(1 + add).nombre;
                    int biRnumero = internalBi.get(1 + add).numero;
                    String biRestado = internalBi.get(1 + add).estado;
                    String abridorRight = internalBi.get(1 + add).abridor;

                    biRight = "" + biRnumero + "\n" + biRnombre;

                    if (biRestado.equals("DISPONIBLE")) {
                        biRight += checkMoneyLine(internalBi.get(1 + add).lineadinero);

                        if (abridorRight != null && !abridorRight.isEmpty())
                            biRight += "\n\n" + abridorRight;

                        biRight += checkPointLine(internalBi.get(1 + add).lineapuntos, isBaseball);
                    }

                    mRight.setText(biRight);

                } else if (Utils.getEstatus(internalEvents.estado).equals("CERRADO")) {

                    String biLeft;
                    String biRight;

                    biLeft = "" + biLnumero + "\n" + biLname;
                    mLeft.setText(biLeft);

                    // The tie entry is still skipped by index even though the middle column is
                    // hidden.
                    int add = events.get(i).manejaEmpate ? 1 : 0;

                    mUnderTie.setVisibility(View.GONE);

                    biRight = "" + internalBi.get(1 + add).numero + "\n" + internalBi.get(1 + add).nombre;
                    mRight.setText(biRight);

                } else {

                    String biLeft;
                    String biRight;

                    // Each side shows its own resultado under a RESULTADO heading.
                    biLeft = "" + biLnumero + "\n" + biLname + "\n\nRESULTADO\n" + internalBi.get(0).resultado;

                    mLeft.setText(biLeft);

                    int add = events.get(i).manejaEmpate ? 1 : 0;

                    mUnderTie.setVisibility(View.GONE);

                    biRight = "" + internalBi.get(1 + add).numero + "\n" + internalBi.get(1 + add).nombre + "\n\nRESULTADO\n" + internalBi.get(1 + add).resultado;
                    mRight.setText(biRight);
                }

                mContainerData.addView(eItem);
            }

            mContainer.addView(mItem);
        }
    }

    /**
     * Returns an empty string for a null line, so callers can append the result unconditionally. A
     * linea of 100 is shown as EVEN; for example, 135 gives "\nMLB\n+135", -120 gives
     * "\nMLB\n-120" and 100 gives "\nMLB\nEVEN". A nonzero puntos adds one more line with an
     * explicit sign.
     */
    private String checkMoneyLine(MoneyLine mLine) {
        String lineMoney = "";

        if (mLine != null) {
            if (mLine.linea == 100)
                lineMoney += "\nMLB" + "\nEVEN";
            else if (mLine.linea > 0)
                lineMoney += "\nMLB" + "\n+" + mLine.linea;
            else
                lineMoney += "\nMLB" + "\n" + mLine.linea;

            // Zero puntos adds nothing, so the text ends at the line value.
            if (mLine.puntos != 0)
                if (mLine.puntos > 0)
                    lineMoney += "\n+" + mLine.puntos;
                else
                    lineMoney += "\n" + mLine.puntos;

        }

        return lineMoney;
    }

    /**
     * Formats like checkMoneyLine, but under the label RLN for baseball and PLB otherwise; for
     * example, a linea of -110 outside baseball gives "\nPLB\n-110". An empty string is returned
     * for null.
     */
    private String checkPointLine(PointLine pLine, boolean isBaseball) {
        String linePoints = "";

        if (pLine != null) {
            String sportLine = isBaseball ? "RLN" : "PLB";

            if (pLine.linea == 100)
                linePoints += "\n" + sportLine + "\nEVEN";
            else if (pLine.linea > 0)
                linePoints += "\n" + sportLine + "\n+" + pLine.linea;
            else
                linePoints += "\n" + sportLine + "\n" + pLine.linea;

            // A positive puntos gets a plus sign; a negative one keeps its own minus sign.
            if (pLine.puntos != 0)
                if (pLine.puntos > 0)
                    linePoints += "\n+" + pLine.puntos;
                else
                    linePoints += "\n" + pLine.puntos;

        }

        return linePoints;
    }
}
