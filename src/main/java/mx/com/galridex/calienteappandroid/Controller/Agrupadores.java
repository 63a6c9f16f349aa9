package mx.com.galridex.calienteappandroid.Controller;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mx.com.galridex.calienteappandroid.Model.Groupers;
import mx.com.galridex.calienteappandroid.R;
import mx.com.galridex.calienteappandroid.Utilities.CustomDialogs;
import mx.com.galridex.calienteappandroid.Utilities.RequestStatus;
import mx.com.galridex.calienteappandroid.viewmodel.LineasViewModel;

public class Agrupadores extends AppCompatActivity {

    /**
     * Comentarios Agrupadores
     *
     * Esta clase muestra la lista de agrupadores disponibles para cada liga, al dar clic en uno
     * de estos se abre la clase Eventos para mostrar los eventos correspondientes.
     */

    private LinearLayout mContainer;                   // Layout donde se añadira la información de cada agrupador
    /**
     * Refresh clears the drawn rows before fetching again, because showGroupers only appends a new
     * block and never removes the old one.
     */
    private SwipeRefreshLayout mRefresh;               // Layout para actualizar la información de agrupadores
    private RelativeLayout mLoading;                   // Layout para la imagen de carga
    private ArrayList<Groupers> mSavedGroupers;        // Contendra la información de los agrupadores por liga seleccionada
    private int sportId, leagueId;                     // Contendra el id del deporte y liga correspondiente
    private String sportName, leagueName;              // Contendra el nombre del deporte y liga correspondiente
    private LineasViewModel mGroupers;                 // ViewModel correspondiente a la clase LineasViewModel
    private Context mContext;

    // here is the code for swipe to refresh for this activity
    // Aqui se establece el codigo para actualizar los Agrupadores de una liga
    SwipeRefreshLayout.OnRefreshListener refreshInfo = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mContainer.removeAllViews();
            mGroupers.getGroupers(sportId,leagueId);
            // The swipe spinner is stopped right away; the mLoading overlay, driven by oStatus,
            // shows progress for the request instead.
            mRefresh.setRefreshing(false);
        }
    };

    // this observer shows the proper loading view or error message depending on api request
    Observer<RequestStatus> oStatus = new Observer<RequestStatus>() {
        @Override
        public void onChanged(RequestStatus requestStatus) {
            // A null status is ignored, so the loading view keeps its current visibility.
            if (requestStatus != null)
            {
                switch (requestStatus){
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

    // this observer creates the proper visual container for each grouper element
    Observer<ArrayList<Groupers>> oGroupers = new Observer<ArrayList<Groupers>>() {
        @Override
        public void onChanged(ArrayList<Groupers> groupers) {
            // The latest list is kept so onSaveInstanceState can store it for a rebuild of the
            // activity.
            mSavedGroupers = groupers;
            showGroupers(groupers);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agrupadores);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Apuestas");

        mContext = this;

        mContainer = findViewById(R.id.agrupador_container);
        mRefresh = findViewById(R.id.refresh_info);
        mRefresh.setOnRefreshListener(refreshInfo);
        mLoading = findViewById(R.id.loading);

        TextView sport = findViewById(R.id.nombre_deporte);

        // Missing extras give -1 for the ids, and that value is passed to getGroupers as is.
        sportId = getIntent().getIntExtra("sportId",-1);
        leagueId =  getIntent().getIntExtra("leagueId",-1);
        sportName = getIntent().getStringExtra("sport");
        leagueName  = getIntent().getStringExtra("leagueName");
        sport.setText(sportName);

        mGroupers = ViewModelProviders.of(this).get(LineasViewModel.class);

        // Both observers are registered before any fetch, so the first status and data changes
        // reach this screen.
        mGroupers.getStatus().observe(Agrupadores.this,oStatus);
        mGroupers.getGroupersData().observe(Agrupadores.this, oGroupers);

        // Only a fresh start requests data; a rebuilt activity reuses what it already has.
        if (savedInstanceState == null) {
            mGroupers.getGroupers(sportId,leagueId);
        }
        else {
            mSavedGroupers = savedInstanceState.getParcelableArrayList("agrupadores");
            // The list is pushed into the ViewModel only when it holds no data, so a list still
            // held by the ViewModel is not replaced by the saved copy, and only when one was saved.
            if (mGroupers.getGroupersData().getValue() == null && mSavedGroupers != null) {
                mGroupers.getGroupersData().setValue(mSavedGroupers);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("agrupadores",mSavedGroupers);
    }

    // action bar back listener
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item closes the screen; the up arrow is the only item set here.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Appends one block holding a row per grouper to mContainer; an empty list still adds an empty
     * block.
     */
    private void showGroupers(ArrayList<Groupers> groupers)
    {
        ViewGroup rowContainer = (ViewGroup) getLayoutInflater().inflate(R.layout.row_container, mContainer,false);
        final LinearLayout container = rowContainer.findViewById(R.id.rowContainer);
        for (int i = 0; i < groupers.size(); i++)
        {
            View v = getLayoutInflater().inflate(R.layout.row,rowContainer,false);
            TextView rowTxt = v.findViewById(R.id.leagueName);
            rowTxt.setText(groupers.get(i).grouper);
            // The tag stores the row index, so the click handler can find its grouper in the same
            // list that drew the row.
            rowTxt.setTag(i);
            rowTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tag = (int)view.getTag();
                    Intent intent = new Intent(getApplicationContext(), Eventos.class);
                    intent.putExtra("sportId", sportId);
                    intent.putExtra("sport", sportName);
                    intent.putExtra("leagueId", leagueId);
                    intent.putExtra("leagueName", leagueName);
                    intent.putExtra("grouper",groupers.get(tag).grouper);
                    intent.putExtra("grouperId",groupers.get(tag).grouperId);
                    // Passes sport, league and grouper data on to Eventos under the keys that this
                    // activity also reads.
                    intent.putStringArrayListExtra("proposals",groupers.get(tag).proposals);
                    startActivity(intent);
                }
            });
            container.addView(v);
            // row separator
            if (i != groupers.size()-1) {
                getLayoutInflater().inflate(R.layout.line, container, true);
            }
        }
        mContainer.addView(rowContainer);
    }
}
