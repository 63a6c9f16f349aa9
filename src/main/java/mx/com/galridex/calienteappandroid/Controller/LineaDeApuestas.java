/*
 * Shows a list of sports, each as a header with image and name followed by a block of rows for its
 * leagues or parlays. Tapping a league row opens Agrupadores and tapping a parlay row opens
 * ParlayCard. LineasViewModel supplies two LiveData streams: the status stream drives the loading
 * overlay and error dialog, and the lines stream is stored in mSportsAndLeagues and rendered by
 * createEventsAndSports. Pull-to-refresh empties the container and asks the ViewModel to fetch
 * again. The last list received is written to the instance state so a recreated activity can fill
 * the screen without a new request.
 */
package mx.com.galridex.calienteappandroid.Controller;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mx.com.galridex.calienteappandroid.Model.SportAndLeagues;
import mx.com.galridex.calienteappandroid.R;
import mx.com.galridex.calienteappandroid.Utilities.CustomDialogs;
import mx.com.galridex.calienteappandroid.Utilities.RequestStatus;
import mx.com.galridex.calienteappandroid.Utilities.SportImages;
import mx.com.galridex.calienteappandroid.viewmodel.LineasViewModel;

public class LineaDeApuestas extends AppCompatActivity {


    /**
     * Overlay that is visible only while the status stream reports LOADING.
     */
    private RelativeLayout mLoading;
    private LinearLayout mContainer;
    private Context mContext;
    private LineasViewModel mLineas;
    private SwipeRefreshLayout mRefresh;

    /**
     * Last list delivered by oLineas; it is saved in onSaveInstanceState and read back in
     * onCreate.
     */
    private ArrayList<SportAndLeagues> mSportsAndLeagues;

    /**
     * The container is emptied before fetching because createEventsAndSports only appends views,
     * so the next delivery would otherwise stack below the old rows.
     */
    SwipeRefreshLayout.OnRefreshListener refreshInfo = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mContainer.removeAllViews();
            mLineas.getLines();
            // The swipe spinner stops at once rather than waiting for the result; from here on,
            // progress shows only through oStatus and mLoading.
            mRefresh.setRefreshing(false);
        }
    };

    /**
     * Maps each status to the overlay: LOADING shows it, COMPLETE and ERROR hide it, and ERROR
     * also opens the error dialog. A null status changes nothing.
     */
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

    Observer<ArrayList<SportAndLeagues>> oLineas = new Observer<ArrayList<SportAndLeagues>>() {
        @Override
        public void onChanged(@Nullable ArrayList<SportAndLeagues> sports) {
            mSportsAndLeagues = sports;
            createEventsAndSports(sports);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in effect when the layout is
        // inflated.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linea_de_apuestas);
        getSupportActionBar().setTitle("Deportes");
        mContext = this;
        mLoading = findViewById(R.id.loading);
        // Starts hidden so the overlay only appears once the status stream reports LOADING.
        mLoading.setVisibility(View.GONE);
        mContainer = findViewById(R.id.lineasapuestacontainer);
        mRefresh = findViewById(R.id.refresh_info);
        mRefresh.setOnRefreshListener(refreshInfo);
        // The ViewModel obtained through ViewModelProviders survives configuration changes, so its
        // LiveData still holds the earlier values when the activity is recreated.
        mLineas = ViewModelProviders.of(this).get(LineasViewModel.class);
        mLineas.getStatus().observe(this,oStatus);
        mLineas.getLinesLiveData().observe(this,oLineas);

        // Only a fresh start fetches. After recreation the saved list is pushed into the LiveData
        // only when the ViewModel holds no value and a list was saved. Otherwise the retained value
        // is delivered to oLineas again without a new request.
        if(savedInstanceState == null) {
            mLineas.getLines();
        } else {
            mSportsAndLeagues = savedInstanceState.getParcelableArrayList("sportsAndLeagues");
            if(mLineas.getLinesLiveData().getValue() == null && mSportsAndLeagues != null)
                mLineas.getLinesLiveData().setValue(mSportsAndLeagues);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("sportsAndLeagues",mSportsAndLeagues);
    }

    /**
     * For each sport this inflates a header with its image and name, then a row container holding
     * one row per league, with dividers between rows. Views inflated with attachToRoot false are
     * added explicitly with addView, while the ones inflated with true attach themselves.
     */
    private void createEventsAndSports(final ArrayList<SportAndLeagues> sports) {
        for(int i = 0; i < sports.size(); i++) {
            ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.header, mContainer,false);
            ImageView sportImage = headerView.findViewById(R.id.sportImage);
            sportImage.setVisibility(View.VISIBLE);
            sportImage.setImageResource(SportImages.getSportImage(sports.get(i).sport));
            TextView sport = headerView.findViewById(R.id.sportName);
            sport.setText(sports.get(i).sport);
            mContainer.addView(headerView);
            ViewGroup rowContainer = (ViewGroup) getLayoutInflater().inflate(R.layout.row_container,mContainer,false);
            LinearLayout rowLayout = rowContainer.findViewById(R.id.rowContainer);
            // A sport with no leagues still gets one blank row, inflated straight into
            // rowContainer with no text and no click handler.
            if(sports.get(i).leagues.size() > 0) {
                for(int j = 0; j < sports.get(i).leagues.size(); j++) {
                    View rowView = getLayoutInflater().inflate(R.layout.row,rowContainer,false);
                    TextView league = rowView.findViewById(R.id.leagueName);
                    // An entry with no league name is treated as a parlay: its parlay text is
                    // shown and a tap opens ParlayCard.
                    if(sports.get(i).leagues.get(j).league == null) {
                        league.setText(sports.get(i).leagues.get(j).parlay);
                        // Index copies that the anonymous listener can capture; at click time the
                        // listener reads the entry from the same sports list by these indices.
                        final int lambdaI = i;
                        final int lambdaJ = j;
                        league.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent action = new Intent(getApplicationContext(), ParlayCard.class);
                                action.putExtra("sportId",sports.get(lambdaI).sportId);
                                action.putExtra("parlayId",sports.get(lambdaI).leagues.get(lambdaJ).parlayId);
                                action.putExtra("parlayTipo",sports.get(lambdaI).leagues.get(lambdaJ).parlayTipo);
                                // hasLine is false when the parlay name contains "PIG" (a
                                // case-sensitive check); ParlayCard then hides the score column.
                                action.putExtra("hasLine",!sports.get(lambdaI).leagues.get(lambdaJ).parlay.contains("PIG"));
                                // Payout ids are only passed when tablaPago is nonzero. Without
                                // them ParlayCard falls back to idPago -1 and idConsolacion 0.
                                if(sports.get(lambdaI).leagues.get(lambdaJ).tablaPago != 0) {
                                    action.putExtra("idPago",sports.get(lambdaI).leagues.get(lambdaJ).tablaPago);
                                    action.putExtra("idConsolacion",sports.get(lambdaI).leagues.get(lambdaJ).tablaConsolacion);
                                }
                                startActivity(action);
                            }
                        });
                    } else {
                        league.setText(sports.get(i).leagues.get(j).league);
                        // The league id rides on the view's tag. The click handler reads it back
                        // as an Integer and does nothing if the tag is null.
                        league.setTag(sports.get(i).leagues.get(j).leagueId);
                        final int lambdaI = i;
                        final int lambdaJ = j;
                        league.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Integer leagueId = (Integer)v.getTag();
                                if(leagueId != null) {
                                    Intent action = new Intent(getApplicationContext(), Agrupadores.class);
                                    action.putExtra("sport", sports.get(lambdaI).sport);
                                    action.putExtra("sportId", sports.get(lambdaI).sportId);
                                    action.putExtra("leagueId", leagueId);
                                    action.putExtra("leagueName", sports.get(lambdaI).leagues.get(lambdaJ).league);
                                    startActivity(action);
                                }
                            }
                        });
                    }
                    rowLayout.addView(rowView);
                    // A divider follows every row except the last; for example, three leagues
                    // produce row, line, row, line, row.
                    if(j != (sports.get(i).leagues.size() - 1))
                        getLayoutInflater().inflate(R.layout.line,rowLayout,true);
                }
            } else {
                getLayoutInflater().inflate(R.layout.row,rowContainer,true);
            }
            mContainer.addView(rowContainer);
        }
    }

}
