/*
 * Shows a parlay's payout and consolation tables. onCreate reads the idPago and idConsolacion
 * extras, asks LineasViewModel for the tables, and subscribes two observers to its LiveData.
 * oStatus shows or hides the loading overlay and opens an error dialog on failure.
 * oPagoConsolacion passes each delivered ParlayTables to fillPagosConsolaciones, which inflates
 * one row per entry into the payout and consolation layouts. The view model survives configuration
 * changes, so the request is made only on first creation, and after recreation the observers get
 * the data it already holds.
 */
package mx.com.galridex.calienteappandroid.Controller;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mx.com.galridex.calienteappandroid.Model.ParlayPayAndCons;
import mx.com.galridex.calienteappandroid.Model.ParlayTables;
import mx.com.galridex.calienteappandroid.R;
import mx.com.galridex.calienteappandroid.Utilities.CustomDialogs;
import mx.com.galridex.calienteappandroid.Utilities.RequestStatus;
import mx.com.galridex.calienteappandroid.viewmodel.LineasViewModel;

public class ParlayPagoConsolacion extends AppCompatActivity {
    private Context mContext;
    private RelativeLayout mLoading;
    private LinearLayout mTablaPagos;
    private TextView mConsolacionText;
    private LinearLayout mTablaConsolacion;

    /**
     * Obtained through ViewModelProviders, so the same instance is returned when the activity is
     * recreated and its LiveData keeps the last status and tables.
     */
    private LineasViewModel mParlayPagoConsolacion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabla_pago_consolacion);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Pagos y consolaciones");

        mContext = this;
        mLoading = findViewById(R.id.loading);
        mTablaPagos = findViewById(R.id.tabla_pagos);
        mConsolacionText = findViewById(R.id.txtConsolaciones);
        mTablaConsolacion = findViewById(R.id.tabla_consolaciones);

        // Both observers are tied to this activity's lifecycle, so updates reach them only while
        // it is started and stop when it is destroyed.
        mParlayPagoConsolacion = ViewModelProviders.of(this).get(LineasViewModel.class);
        mParlayPagoConsolacion.getStatus().observe(this, oStatus);
        mParlayPagoConsolacion.getParlayPayConsolacionData().observe(this, oPagoConsolacion);

        // -1 marks a missing idPago and controls whether a request is made below, while a missing
        // idConsolacion defaults to 0 and is sent as is.
        int idPago = getIntent().getIntExtra("idPago", -1);
        int idConsolacion = getIntent().getIntExtra("idConsolacion", 0);

        // The request is made only when there is no saved state; on recreation the retained view
        // model redelivers the tables instead of fetching them again.
        if (savedInstanceState == null){
            if (idPago != -1)
                mParlayPagoConsolacion.getParlayPagoConsolacion(idPago, idConsolacion);
            else
                CustomDialogs.simpleDialog(this, "No hay pagos y consolaciones disponibles");
        }else if(idPago == -1){
            // On recreation without a payment id the message is shown again, as on first creation.
            CustomDialogs.simpleDialog(this, "No hay pagos y consolaciones disponibles");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item closes the screen, including the home-as-up arrow enabled in onCreate.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /*
    <<<<<<<<<<< OBSERVERS >>>>>>>>>
     */
    Observer<RequestStatus> oStatus = new Observer<RequestStatus>() {
        @Override
        public void onChanged(@Nullable RequestStatus requestStatus) {
            // A null status is ignored; on ERROR the overlay is hidden before the dialog opens so
            // the spinner does not stay behind it.
            if (requestStatus != null) {
                switch (requestStatus) {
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

    Observer<ParlayTables> oPagoConsolacion = new Observer<ParlayTables>() {
        @Override
        public void onChanged(@Nullable ParlayTables tablas) {
            fillPagosConsolaciones(tablas);
        }
    };

    /*
    <<<<<<<<<<< METODOS >>>>>>>>>>>>
     */

    private void fillPagosConsolaciones(ParlayTables tablas){
        // Expects tablas and both lists to be non-null, and each call adds rows after any rows
        // already in the layouts.
        ArrayList<ParlayPayAndCons> pagos = tablas.pagos;

        for (int i=0; i<pagos.size(); i++){
            // Inflating against mTablaPagos with attachToRoot false gives the row that parent's
            // layout params, and addView below attaches it.
            ViewGroup nuevaFila = (ViewGroup) getLayoutInflater().inflate(R.layout.template_tabla_pago_consolacion_item, mTablaPagos, false);

            TextView aciertos1 = nuevaFila.findViewById(R.id.selecciones1);
            TextView aciertos2 = nuevaFila.findViewById(R.id.selecciones2);
            TextView pagoText1 = nuevaFila.findViewById(R.id.pago1);
            TextView pagoText2 = nuevaFila.findViewById(R.id.pago2);

            // In the payout table both selection columns show the same selecciones value.
            aciertos1.setText(String.valueOf(pagos.get(i).selecciones));
            aciertos2.setText(String.valueOf(pagos.get(i).selecciones));
            // The first amount column shows pago plus one (for example, pago 3 shows 4) and the
            // second shows denominador.
            pagoText1.setText(String.valueOf(pagos.get(i).pago+1));
            pagoText2.setText(String.valueOf(pagos.get(i).denominador));

            mTablaPagos.addView(nuevaFila);
        }

        ArrayList<ParlayPayAndCons> consolacion = tablas.consolaciones;

        // With an empty consolation list, the heading and the table are hidden rather than left as
        // an empty section.
        if (consolacion.size() > 0){
            for (int i=0; i<consolacion.size(); i++){
                ViewGroup nuevaFila = (ViewGroup) getLayoutInflater().inflate(R.layout.template_tabla_pago_consolacion_item, mTablaConsolacion, false);

                TextView aciertos1 = nuevaFila.findViewById(R.id.selecciones1);
                TextView aciertos2 = nuevaFila.findViewById(R.id.selecciones2);
                TextView pagoText1 = nuevaFila.findViewById(R.id.pago1);
                TextView pagoText2 = nuevaFila.findViewById(R.id.pago2);

                aciertos1.setText(String.valueOf(consolacion.get(i).selecciones));
                // Unlike the payout table, the second column here shows seleccionesPosibles,
                // giving for example 5 and 6 side by side.
                aciertos2.setText(String.valueOf(consolacion.get(i).seleccionesPosibles));
                pagoText1.setText(String.valueOf(consolacion.get(i).pago+1));
                pagoText2.setText(String.valueOf(consolacion.get(i).denominador));

                mTablaConsolacion.addView(nuevaFila);
            }
        }else {
            mConsolacionText.setVisibility(View.GONE);
            mTablaConsolacion.setVisibility(View.GONE);
        }
    }
}
