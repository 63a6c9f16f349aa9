/*
 * Android ViewModel that fetches betting-line data through Retrofit and publishes each result kind
 * through its own LiveData, plus one status LiveData shared by all requests. Each get...Data
 * accessor lazily creates its LiveData and, on that first call, builds a service into the shared
 * mService field, so a fetch method needs at least one accessor called first and also its own
 * matching accessor, since its callback writes into that field. Every fetch sets LOADING, enqueues
 * the call, then on success sets COMPLETE and publishes the body, or sets ERROR and leaves the
 * data untouched.
 */
package mx.com.galridex.calienteappandroid.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.util.ArrayList;

import mx.com.galridex.calienteappandroid.Interface.LineaDeNegocioService;
import mx.com.galridex.calienteappandroid.Model.Event;
import mx.com.galridex.calienteappandroid.Model.Events;
import mx.com.galridex.calienteappandroid.Model.Groupers;
import mx.com.galridex.calienteappandroid.Model.Parlay;
import mx.com.galridex.calienteappandroid.Model.ParlayTables;
import mx.com.galridex.calienteappandroid.Model.ProposalEvent;
import mx.com.galridex.calienteappandroid.Model.SportAndLeagues;
import mx.com.galridex.calienteappandroid.Utilities.Configuration;
import mx.com.galridex.calienteappandroid.Utilities.RequestStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LineasViewModel extends ViewModel {

    /**
     * Shared by every fetch, so its value reflects whichever request changed it last, not any
     * particular one.
     */
    private MutableLiveData<RequestStatus> mStatus = new MutableLiveData<>();
    public MutableLiveData<RequestStatus> getStatus() {
        return mStatus;
    }
    /**
     * Null until the first accessor runs; each accessor's first call builds a fresh instance with
     * the same base URL, client and Gson converter, overwriting the previous one, so whichever is
     * current serves all fetches.
     */
    private LineaDeNegocioService mService;

    /**
     * Each data LiveData stays null until its accessor runs and changes only when its fetch
     * succeeds; failures keep the last value in place.
     */
    private MutableLiveData<ArrayList<SportAndLeagues>> mLines;
    private MutableLiveData<ArrayList<Groupers>> mGroupers;
    private MutableLiveData<Parlay> mParlay;
    private MutableLiveData<ParlayTables> mParlayPayConsolation;
    private MutableLiveData<ArrayList<Event>> mEvents;
    private MutableLiveData<ArrayList<Events>> mProposals;

    /**
     * Later calls return the same instance and do not rebuild the service; call this before
     * getLines, whose callback writes into mLines.
     */
    public MutableLiveData<ArrayList<SportAndLeagues>> getLinesLiveData() {
        if (mLines == null) {
            mLines = new MutableLiveData<>();
            mService = new Retrofit.Builder()
                    .baseUrl(Configuration.getLineasUrl())
                    .client(Configuration.getOkHttpClientBuilder().build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(LineaDeNegocioService.class);
        }
        return mLines;
    }

    /**
     * Must be called before getGroupers so the callback's target exists.
     */
    public MutableLiveData<ArrayList<Groupers>> getGroupersData() {
        if (mGroupers == null) {
            mGroupers = new MutableLiveData<>();
            mService = new Retrofit.Builder()
                    .baseUrl(Configuration.getLineasUrl())
                    .client(Configuration.getOkHttpClientBuilder().build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(LineaDeNegocioService.class);
        }
        return mGroupers;
    }

    /**
     * Must be called before getParlayCard so the callback's target exists.
     */
    public MutableLiveData<Parlay> getParlayCardData() {
        if (mParlay == null) {
            mParlay = new MutableLiveData<>();
            mService = new Retrofit.Builder()
                    .baseUrl(Configuration.getLineasUrl())
                    .client(Configuration.getOkHttpClientBuilder().build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(LineaDeNegocioService.class);
        }
        return mParlay;
    }

    /**
     * Must be called before getParlayPagoConsolacion so the callback's target exists.
     */
    public MutableLiveData<ParlayTables> getParlayPayConsolacionData() {
        if (mParlayPayConsolation == null) {
            mParlayPayConsolation = new MutableLiveData<>();
            mService = new Retrofit.Builder()
                    .baseUrl(Configuration.getLineasUrl())
                    .client(Configuration.getOkHttpClientBuilder().build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(LineaDeNegocioService.class);
        }
        return mParlayPayConsolation;
    }

    /**
     * Must be called before getEvents so the callback's target exists.
     */
    public MutableLiveData<ArrayList<Event>> getEventsData() {
        if (mEvents == null) {
            mEvents = new MutableLiveData<>();
            mService = new Retrofit.Builder()
                    .baseUrl(Configuration.getLineasUrl())
                    .client(Configuration.getOkHttpClientBuilder().build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(LineaDeNegocioService.class);
        }
        return mEvents;
    }

    /**
     * Must be called before getProposals so the callback's target exists.
     */
    public MutableLiveData<ArrayList<Events>> getProposalsData() {
        if (mProposals == null) {
            mProposals = new MutableLiveData<>();
            mService = new Retrofit.Builder()
                    .baseUrl(Configuration.getLineasUrl())
                    .client(Configuration.getOkHttpClientBuilder().build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(LineaDeNegocioService.class);
        }
        return mProposals;
    }

    /**
     * Sets LOADING synchronously and then enqueues; Retrofit on Android delivers callbacks on the
     * main thread, which setValue requires, and this method must run on the main thread for the
     * same reason.
     */
    public void getLines() {
        mStatus.setValue(RequestStatus.LOADING);
        mService.getSports().enqueue(new Callback<ArrayList<SportAndLeagues>>() {

            @Override
            public void onResponse(Call<ArrayList<SportAndLeagues>> call, Response<ArrayList<SportAndLeagues>> response) {
                if (response.isSuccessful()) {
                    // COMPLETE is set before the body, so status observers run before the list is
                    // updated; a successful response with no body publishes null.
                    mStatus.setValue(RequestStatus.COMPLETE);
                    mLines.setValue(response.body());
                } else {
                    // Any non-2xx response, including a 401, ends as ERROR; UNAUTHORIZED is never
                    // set in this class.
                    mStatus.setValue(RequestStatus.ERROR);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SportAndLeagues>> call, Throwable throwable) {
                // Network failures, cancellation and body conversion errors arrive here; the
                // throwable is dropped and only ERROR is reported.
                mStatus.setValue(RequestStatus.ERROR);
            }
        });
    }

    /**
     * Both ids go straight to the service call, and mGroupers is replaced only when the response
     * succeeds.
     */
    public void getGroupers(int sportId, int leagueId) {
        mStatus.setValue(RequestStatus.LOADING);
        mService.getGroupers(sportId, leagueId).enqueue(new Callback<ArrayList<Groupers>>() {

            @Override
            public void onResponse(Call<ArrayList<Groupers>> call, Response<ArrayList<Groupers>> response) {
                if (response.isSuccessful()) {
                    mStatus.setValue(RequestStatus.COMPLETE);
                    mGroupers.setValue(response.body());
                } else {
                    mStatus.setValue(RequestStatus.ERROR);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Groupers>> call, Throwable throwable) {
                mStatus.setValue(RequestStatus.ERROR);
            }
        });
    }

    /**
     * parlayTipo is passed to the service as given; nothing here checks its value.
     */
    public void getParlayCard(int sportId, String parlayTipo, int parlayId) {
        mStatus.setValue(RequestStatus.LOADING);
        mService.getParlayCard(sportId, parlayTipo, parlayId).enqueue(new Callback<Parlay>() {

            @Override
            public void onResponse(Call<Parlay> call, Response<Parlay> response) {
                if (response.isSuccessful()) {
                    mStatus.setValue(RequestStatus.COMPLETE);
                    mParlay.setValue(response.body());
                } else {
                    mStatus.setValue(RequestStatus.ERROR);
                }
                }

            @Override
            public void onFailure(Call<Parlay> call, Throwable throwable) {
                mStatus.setValue(RequestStatus.ERROR);
            }
        });
    }

    /**
     * grouperId is a String while the other ids are ints, matching the service method it calls.
     */
    public void getEvents(int sportId, int leagueId, String grouperId) {
        mStatus.setValue(RequestStatus.LOADING);
        mService.getEvents(sportId, leagueId, grouperId).enqueue(new Callback<ArrayList<Event>>() {

            @Override
            public void onResponse(Call<ArrayList<Event>> call, Response<ArrayList<Event>> response) {
                if (response.isSuccessful()) {
                    mStatus.setValue(RequestStatus.COMPLETE);
                    mEvents.setValue(response.body());
                } else {
                    mStatus.setValue(RequestStatus.ERROR);
                }

                    }

            @Override
            public void onFailure(Call<ArrayList<Event>> call, Throwable throwable) {
                mStatus.setValue(RequestStatus.ERROR);
            }
        });
    }

    /**
     * Sends the whole ProposalEvent to the service and publishes into mProposals, whose element
     * type is Events rather than Event.
     */
    public void getProposals(ProposalEvent proposalEvent) {
        mStatus.setValue(RequestStatus.LOADING);
        mService.getProposals(proposalEvent).enqueue(new Callback<ArrayList<Events>>() {

            @Override
            public void onResponse(Call<ArrayList<Events>> call, Response<ArrayList<Events>> response) {
                if (response.isSuccessful()) {
                    mStatus.setValue(RequestStatus.COMPLETE);
                    mProposals.setValue(response.body());
                } else {
                    mStatus.setValue(RequestStatus.ERROR);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Events>> call, Throwable throwable) {
                mStatus.setValue(RequestStatus.ERROR);
            }
        });
    }

    /**
     * Both ids feed one request, and the result arrives as a single ParlayTables value in
     * mParlayPayConsolation.
     */
    public void getParlayPagoConsolacion(int idPago, int idConsolacion) {
        mStatus.setValue(RequestStatus.LOADING);
        mService.getParlayPaymentAndConsolation(idPago, idConsolacion).enqueue(new Callback<ParlayTables>() {

            @Override
            public void onResponse(Call<ParlayTables> call, Response<ParlayTables> response) {
                if (response.isSuccessful()) {
                    mStatus.setValue(RequestStatus.COMPLETE);
                    mParlayPayConsolation.setValue(response.body());
                } else {
                    mStatus.setValue(RequestStatus.ERROR);
                }
            }

            @Override
            public void onFailure(Call<ParlayTables> call, Throwable throwable) {
                mStatus.setValue(RequestStatus.ERROR);
            }
        });
    }
}
