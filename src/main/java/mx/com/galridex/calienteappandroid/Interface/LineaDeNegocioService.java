/*
 * Declares the Retrofit endpoints of the betting lines service, covering sports with their
 * leagues, proposals, events, groupers, parlay cards and the parlay payout and consolation tables.
 * Each method returns an unexecuted Call, and the caller decides whether to run it synchronously
 * or enqueue it. The JSON is mapped to the model types by whatever converter the Retrofit instance
 * is built with.
 */
package mx.com.galridex.calienteappandroid.Interface;

import java.util.ArrayList;

import mx.com.galridex.calienteappandroid.Model.Event;
import mx.com.galridex.calienteappandroid.Model.Events;
import mx.com.galridex.calienteappandroid.Model.Groupers;
import mx.com.galridex.calienteappandroid.Model.Parlay;
import mx.com.galridex.calienteappandroid.Model.ParlayTables;
import mx.com.galridex.calienteappandroid.Model.ProposalEvent;
import mx.com.galridex.calienteappandroid.Model.SportAndLeagues;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LineaDeNegocioService {

    @GET("/lineasdeapuesta/getSports")
    Call<ArrayList<SportAndLeagues>> getSports();

    /**
     * This is the only POST, and the ProposalEvent goes as the request body instead of in the
     * path.
     */
    @POST("/lineasdeapuesta/getProposals")
    Call<ArrayList<Events>> getProposals(@Body ProposalEvent jsonSending);

    /**
     * grouperId is a String path segment, while the sport and league ids are ints.
     */
    @GET("/lineasdeapuesta/getEvent/{sportId}/{leagueId}/{grouperId}")
    Call<ArrayList<Event>> getEvents(@Path("sportId") int sportId,
                                     @Path("leagueId") int leagueId,
                                     @Path("grouperId") String grouperId);

    @GET("/lineasdeapuesta/getGroupers/{sportId}/{leagueId}")
    Call<ArrayList<Groupers>> getGroupers(@Path("sportId") int sportId,
                                          @Path("leagueId") int leagueId);

    /**
     * parlayTipo is a String segment between the two numeric ids.
     */
    @GET("/lineasdeapuesta/getParlayCard/{sportId}/{parlayTipo}/{parlayId}")
    Call<Parlay> getParlayCard(@Path("sportId") int sportId,
                               @Path("parlayTipo") String parlayTipo,
                               @Path("parlayId") int parlayId);

    /**
     * Returns both the payout and consolation lists in one ParlayTables, the type that
     * fillPagosConsolaciones reads.
     */
    @GET("/lineasdeapuesta/getParlayPagoConsolacion/{idPago}/{idConsolacion}")
    Call<ParlayTables> getParlayPaymentAndConsolation(@Path("idPago") int idPago,
                                                      @Path("idConsolacion") int idConsolacion);
}
