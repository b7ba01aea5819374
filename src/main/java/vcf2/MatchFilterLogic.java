package vcf2;

import java.util.ArrayList;

/**
 * Passes an entry whose field equals match, or contains it when partial is set.
 */
public class MatchFilterLogic extends FilterLogic
{
    String match;
    boolean partial;

    public MatchFilterLogic(Filter t_pFilter, boolean t_active)
    {
        super(t_pFilter, t_active);
        match = "";
        partial = false;
        System.out.printf("\n->MatchFilterLogic::MatchFilterLogic(%s,%s)\n", t_pFilter, t_active);
    }

    /**
     * Fixed-config constructor: the parameters are the text, then "partial" or "exact".
     */
    MatchFilterLogic(FixedConfig t_pFixedConfig, ArrayList<String> t_fixedConfigParameters)
    {
        super(t_pFixedConfig, t_fixedConfigParameters);
        match = "";
        if (fixedConfigParameters.size() != 2)
        {
            System.out.println("Incorrect number of params for constructing fixedConfig MatchFilterLogic");
        }
        else
        {
            match = fixedConfigParameters.get(0);
            partial = fixedConfigParameters.get(1).equals("partial");
        }
    }

    /**
     * An inactive filter passes every entry; an active one fails an absent (null) value.
     */
    @Override
    public boolean check(VcfEntry entry, int field)
    {
        if (active)
        {
            String query = entry.data.get(field);

            if (query == null)
            {
                return false;
            }
            if (partial)
            {
                return query.contains(match);
            }
            return query.equals(match);
        }
        return true;
    }

    public void changeMatch(String newMatch)
    {
        System.out.printf("\n->MatchFilterLogic::changeMatch(%s)\n", newMatch);
        match = newMatch;
    }

    @Override
    void reset()
    {
        match = "";
    }
}
