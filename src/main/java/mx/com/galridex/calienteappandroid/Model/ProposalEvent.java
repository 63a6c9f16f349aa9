package mx.com.galridex.calienteappandroid.Model;

import java.util.ArrayList;

/**
 * Request body for getProposals, giving a sport, a league and a list of proposal strings.
 */
public class ProposalEvent {
    public int sportId;
    public int leagueId;
    public ArrayList<String> proposals;
}
