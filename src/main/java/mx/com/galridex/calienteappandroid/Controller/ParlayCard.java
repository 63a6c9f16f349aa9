/*
 * Shows one parlay card: its name, then one date block per event, and within each block every game
 * with its hour, optional description and teams listed two per row. Intent extras select the
 * sport, parlay type and id; the payout and consolation ids are only forwarded to
 * ParlayPagoConsolacion from the menu. LineasViewModel's parlay data feeds oParlay, which keeps
 * the full result in mParlayResults and renders it through showParlaycard. Submitting a search
 * builds a filtered copy, which is rendered by the same method while mParlayResults stays whole.
 * The query and results are saved across recreation, and the query is reapplied once the options
 * menu exists.
 */
package mx.com.galridex.calienteappandroid.Controller;

import android.app.SearchManager;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mx.com.galridex.calienteappandroid.Model.Card;
import mx.com.galridex.calienteappandroid.Model.Parlay;
import mx.com.galridex.calienteappandroid.Model.ParlayEvent;
import mx.com.galridex.calienteappandroid.Model.Team;
import mx.com.galridex.calienteappandroid.R;
import mx.com.galridex.calienteappandroid.Utilities.CustomDialogs;
import mx.com.galridex.calienteappandroid.Utilities.RequestStatus;
import mx.com.galridex.calienteappandroid.viewmodel.LineasViewModel;

public class ParlayCard extends AppCompatActivity {

    private int sportId;
    private int parlayId;
    private int mIdPago;
    private int mIdConsolacion;
    /**
     * When true, each team name is split so that its last space-separated token is shown in the
     * score column.
     */
    private boolean hasLine;
    private String parlayTipo;
    private Context mContext;
    /**
     * Last submitted query in lower case. It is set to "" when the close button clears the search
     * and is resubmitted in onCreateOptionsMenu after recreation.
     */
    private String mParlayQuery;
    /**
     * The full, unfiltered card, kept so searches can start from it and so the close button can
     * restore it.
     */
    private Parlay mParlayResults;
    private SearchView mSearchView;
    private LinearLayout mContainer;
    private LineasViewModel mParlayCard;
    private RelativeLayout mLoading;
    private SwipeRefreshLayout mRefresh;
    private TextView mEventName;

    SwipeRefreshLayout.OnRefreshListener refreshInfo = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mContainer.removeAllViews();
            // The refresh reloads with the same sport, type and id read from the intent in
            // onCreate.
            mParlayCard.getParlayCard(sportId, parlayTipo, parlayId);
            mRefresh.setRefreshing(false);
        }
    };

    Observer<RequestStatus> oStatus = new Observer<RequestStatus>() {
        @Override
        public void onChanged(@Nullable RequestStatus status) {
            if(status != null) {
                switch (status) {
                    case LOADING:
                        mLoading.setVisibility(View.VISIBLE);
                        break;
                    case COMPLETE:
                        mLoading.setVisibility(View.GONE);
                        break;
                    case ERROR:
                        mLoading.setVisibility(View.GONE);
                        CustomDialogs.ErrorDialog(mContext);
                        break;
                }
            }
        }
    };

    /**
     * Any earlier views are replaced, because showParlaycard empties the container before drawing.
     */
    Observer<Parlay> oParlay = new Observer<Parlay>() {
        @Override
        public void onChanged(@Nullable Parlay parlay) {
            mParlayResults = parlay;
            showParlaycard(parlay);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parlay_card);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Parlay card");
        mContext = this;
        mLoading = findViewById(R.id.loading);
        mRefresh = findViewById(R.id.refresh_info);
        mContainer = findViewById(R.id.parlay_container);
        mEventName = findViewById(R.id.eventName);
        mRefresh.setOnRefreshListener(refreshInfo);
        // Missing ids default to -1 and are passed to the ViewModel as they are.
        sportId = getIntent().getIntExtra("sportId",-1);
        // If the extra is absent, lines are shown for every sport except sportId 5.
        // LineaDeApuestas always sets this extra for parlay rows.
        hasLine = getIntent().getBooleanExtra("hasLine",sportId != 5);
        parlayTipo = getIntent().getStringExtra("parlayTipo");
        parlayId = getIntent().getIntExtra("parlayId",-1);
        // Defaults of -1 and 0 match the case where the sport list omitted the payout extras
        // because tablaPago was 0.
        mIdPago = getIntent().getIntExtra("idPago",-1);
        mIdConsolacion = getIntent().getIntExtra("idConsolacion",0);
        mParlayCard = ViewModelProviders.of(this).get(LineasViewModel.class);
        mParlayCard.getStatus().observe(this, oStatus);
        mParlayCard.getParlayCardData().observe(this, oParlay);
        // On recreation no request is made. The saved query and results are restored, the
        // ViewModel redelivers its value to oParlay, or the saved results when it holds none, and
        // onCreateOptionsMenu reapplies the query.
        if(savedInstanceState == null) {
            mParlayCard.getParlayCard(sportId, parlayTipo, parlayId);
        } else {
            mParlayQuery = savedInstanceState.getString("parlayQuery");
            mParlayResults = savedInstanceState.getParcelable("parlayResults");
            if(mParlayCard.getParlayCardData().getValue() == null && mParlayResults != null)
                mParlayCard.getParlayCardData().setValue(mParlayResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu,menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView)searchItem.getActionView();
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // An unlimited max width lets the expanded search field span the toolbar.
        mSearchView.setMaxWidth(Integer.MAX_VALUE);
        // Replaces the close button's handler so that closing also clears the stored query,
        // collapses the field and redraws the full card.
        ImageView closeButton = mSearchView.findViewById(android.support.v7.appcompat.R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText mSearchBox = findViewById(android.support.v7.appcompat.R.id.search_src_text);
                mParlayQuery = "";
                mSearchBox.setText("");
                mSearchView.setQuery(mParlayQuery,false);
                mSearchView.onActionViewCollapsed();
                if(mParlayResults != null)
                    showParlaycard(mParlayResults);
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Before the card has loaded there is nothing to filter.
                if(mParlayResults == null)
                    return false;
                // Both the query and the team names are lower-cased, so matching ignores case;
                // "ame" matches "América".
                query = query.toLowerCase();
                mParlayQuery = query;
                // A new Parlay with new event and card lists is built, but it holds the same Card
                // objects, so mParlayResults itself is never altered.
                Parlay results = new Parlay();
                results.nombre = mParlayResults.nombre;
                results.eventos = new ArrayList<>();
                for(int i = 0; i < mParlayResults.eventos.size(); i++) {
                    ParlayEvent event = mParlayResults.eventos.get(i);
                    ParlayEvent filteredEvents = new ParlayEvent();
                    filteredEvents.fecha = event.fecha;
                    filteredEvents.cartas = new ArrayList<>();
                    for(int j = 0; j < event.cartas.size(); j++) {
                        Card card = event.cartas.get(j);
                        for(int k = 0; k < card.equipos.size(); k++) {
                            if(card.equipos.get(k).nombre.toLowerCase().contains(query)) {
                                filteredEvents.cartas.add(card);
                                // the card is listed once even if several of its teams match
                                break;
                            }
                        }
                    }
                    // Events with no matching card are dropped from the filtered result.
                    if(filteredEvents.cartas.size() > 0)
                        results.eventos.add(filteredEvents);
                }
                // When nothing matches, the full card is redrawn and a dialog says all results are
                // shown.
                if(results.eventos.size() > 0) {
                    showParlaycard(results);
                } else {
                   showParlaycard(mParlayResults);
                   CustomDialogs.simpleDialog(mContext,"No se encontraron resultados, se mostraran todos");
                }
                // Returning false lets SearchView run its own default submit handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Submitting with true routes the restored query through onQueryTextSubmit, so the
        // filtered view comes back after recreation. If no results are loaded yet, that method
        // returns without filtering.
        if(mParlayQuery != null && !mParlayQuery.isEmpty())
            mSearchView.setQuery(mParlayQuery,true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("parlayResults", mParlayResults);
        outState.putString("parlayQuery", mParlayQuery);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item is consumed here, the payout item opens ParlayPagoConsolacion with the
        // stored ids, and any other item, such as the home/up arrow, finishes the activity.
        if(item.getItemId() == R.id.action_search)
            return true;
        else if(item.getItemId() == R.id.tabla_pago_consolacion) {
            Intent action = new Intent(getApplicationContext(), ParlayPagoConsolacion.class);
            action.putExtra("idPago",mIdPago);
            action.putExtra("idConsolacion",mIdConsolacion);
            startActivity(action);
        } else {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The container is emptied first, so this can be called repeatedly with the full or a filtered
     * Parlay.
     */
    private void showParlaycard(Parlay parlay){
        mContainer.removeAllViews();
        mEventName.setText(parlay.nombre);
        for (int i = 0; i < parlay.eventos.size(); i++) {
            ParlayEvent event = parlay.eventos.get(i);

            ViewGroup parlayEvent = (ViewGroup) getLayoutInflater().inflate(R.layout.template_parlaycard_event ,mContainer,false);
            TextView fecha =  parlayEvent.findViewById(R.id.parlay_date);
            LinearLayout gameContainer =  parlayEvent.findViewById(R.id.game_container);
            fecha.setText(event.fecha);
            for (int j=0; j < event.cartas.size();j++){
                Card carta = event.cartas.get(j);
                ViewGroup parlayCard = (ViewGroup) getLayoutInflater().inflate(R.layout.template_parlaycard_item ,gameContainer,false);
                LinearLayout teamsContainer = parlayCard.findViewById(R.id.teams_container);
                TextView hour =  parlayCard.findViewById(R.id.txtHour);
                TextView description = parlayCard.findViewById(R.id.txtDescription);
                hour.setText(carta.hora);
                // A game with no description hides the description view instead of leaving it
                // blank.
                if(carta.descripcion != null) {
                    description.setText(carta.descripcion);
                } else {
                    description.setVisibility(View.GONE);
                }
                // Teams are taken in pairs, k and k+1 on one row. For an odd count the last row
                // has only the first team; 5 teams give rows (0,1), (2,3), (4).
                for (int k=0 ; k < carta.equipos.size() ; k+=2){

                    Team team = carta.equipos.get(k);

                    ViewGroup Teams = (ViewGroup) getLayoutInflater().inflate(R.layout.template_parlaycard_item_teams ,teamsContainer,false);
                    TextView team1NameView = Teams.findViewById(R.id.txtTeam1);
                    TextView score1View = Teams.findViewById(R.id.txtScore1);
                    TextView team2NameView = Teams.findViewById(R.id.txtTeam2);
                    TextView score2View = Teams.findViewById(R.id.txtScore2);

                    SpannableStringBuilder team1Name = new SpannableStringBuilder();
                    StyleSpan bold = new StyleSpan(Typeface.BOLD);
                    team1Name.append(String.valueOf(team.numero));
                    team1Name.append(" ");
                    // Names are split on spaces. With lines, the last token goes to the score
                    // column, so "Tigres -1.5" shows "-1.5" there, and getTeamName builds the
                    // displayed name from the tokens.
                    String[] teamName = team.nombre.split(" ");
                    if (hasLine){
                        team1Name.append(carta.getTeamName(teamName));
                        score1View.setText(teamName[teamName.length - 1]);
                    } else {
                        team1Name.append(team.nombre);
                        score1View.setVisibility(View.GONE);
                    }
                    // Only the team number is bold: for numero 12 the span covers characters 0 to
                    // 2.
                    team1Name.setSpan(bold,0, String.valueOf(team.numero).length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    team1NameView.setText(team1Name);

                    if (k < carta.equipos.size() - 1){
                        Team team2 = carta.equipos.get(k+1);
                        SpannableStringBuilder team2Name = new SpannableStringBuilder();
                        StyleSpan bold2 = new StyleSpan(Typeface.BOLD);
                        team2Name.append(String.valueOf(team2.numero));
                        team2Name.append(" ");
                        String[] teamName2 = team2.nombre.split(" ");
                        if (hasLine) {
                            team2Name.append(carta.getTeamName(teamName2));
                            score2View.setText(teamName2[teamName2.length - 1]);
                        } else {
                            team2Name.append(team2.nombre);
                            score2View.setVisibility(View.GONE);
                        }
                        team2Name.setSpan(bold2,0, String.valueOf(team2.numero).length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        team2NameView.setText(team2Name);
                    } else {
                        // With no second team, the second name is blanked and its score view
                        // hidden.
                        team2NameView.setText("");
                        score2View.setVisibility(View.GONE);
                    }
                    teamsContainer.addView(Teams);
                }
                // A divider is inflated into gameContainer before every game, the first one
                // included.
                getLayoutInflater().inflate(R.layout.line,gameContainer,true);
                gameContainer.addView(parlayCard);
            }
            mContainer.addView(parlayEvent);
        }
    }
}
