/*
 * Passes an entry when its field value, read as a number, lies within the inclusive bounds from
 * and to. An interactive filter starts unbounded and takes new bounds from changeFrom and
 * changeTo. A fixed-config filter takes two integer parameters instead.
 */
package vcf2;

import java.util.ArrayList;

public class RangeFilterLogic extends FilterLogic
{
    /**
     * Both bounds are inclusive. If from is greater than to, every active check fails.
     */
    int from, to;

    public RangeFilterLogic(Filter t_pFilter, boolean t_active)
    {
        super(t_pFilter, t_active);
        from = Integer.MIN_VALUE;
        to = Integer.MAX_VALUE;

        System.out.printf("\n->RangeFilterLogic::RangeFilterLogic(%s,%s)\n", t_pFilter, t_active);
    }

    RangeFilterLogic(FixedConfig t_pFixedConfig, ArrayList<String> t_fixedConfigParameters)
    {
        super(t_pFixedConfig, t_fixedConfigParameters);

        // When the parameters are rejected, from and to keep Java's default of 0, so an active
        // filter then passes only values equal to 0.
        if (fixedConfigParameters.size() != 2)
            System.out.println("Incorrect number of params for constructing fixedConfig RangeFilterLogic");

        else if (!IntChecker.isInteger(fixedConfigParameters.get(0)) || !IntChecker.isInteger(fixedConfigParameters.get(1)))
            System.out.println("ERROR: One (or both) of the parameters for the range filter is not an integer!");
        else
        {
            from = Integer.parseInt(fixedConfigParameters.get(0));
            to = Integer.parseInt(fixedConfigParameters.get(1));
        }

    }


    public boolean check(VcfEntry entry, int field)
    {
        if (active)
        {
            if (entry.data.get(field) == null)
                return false;

            float val;
            
            try
            {
                // The value is parsed as a float, so decimals can be compared against the integer
                // bounds. For example, with from 10 and to 12, "12.0" passes, "12.5" fails, and
                // text that is not a number fails.
                val = Float.parseFloat(entry.data.get(field));
            }
            catch(java.lang.NumberFormatException nfe)
            {
                return false;
            }

            if (val < from)
                return false;
            if (val > to)
                return false;
        }
        return true;
    }


    //________________________________________________________________
    public void changeFrom(int t_from)
    {
        System.out.printf("\n->RangeFilterLogic::changeFrom(%d)\n", t_from);
        from = t_from;
    }

    //________________________________________________________________
    public void changeTo(int t_to)
    {
        System.out.printf("\n->RangeFilterLogic::changeTo(%d)\n", t_to);
        to = t_to;
    }

    /**
     * There is nothing to release, and the bounds are kept.
     */
    void reset()
    {
    }
}
