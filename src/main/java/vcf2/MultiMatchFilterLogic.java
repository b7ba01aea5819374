/*
 * Passes a VCF entry when its value in a given field exactly equals one of a sorted list of
 * options. Options come from fixed-config parameters or from addChoiceToList. Each interactive
 * edit asks the multi-match component to reconnect its choices, and reset drops the list.
 */
package vcf2;

import java.util.ArrayList;
import java.util.Collections;

public class MultiMatchFilterLogic extends FilterLogic
{
    /**
     * The list must stay sorted, because addChoiceToList finds duplicates with binarySearch. The
     * fixed-config constructor sorts once, and each add sorts again.
     */
    ArrayList<String> listOpts;

    public MultiMatchFilterLogic(Filter t_pFilter, boolean t_active)
    {
        super(t_pFilter, t_active);
        listOpts = new ArrayList<>();
        System.out.printf("\n->MultiMatchFilterLogic::MultiMatchFilterLogic(%s,%s)\n", t_pFilter, t_active);
    }

    MultiMatchFilterLogic(FixedConfig t_pFixedConfig, ArrayList<String> t_fixedConfigParameters)
    {
        super(t_pFixedConfig, t_fixedConfigParameters);
        listOpts = new ArrayList<>();

        // With no parameters the list stays empty, so an active filter rejects every entry.
        if (fixedConfigParameters.size() == 0)
        {
            System.out.println("Incorrect number of params for constructing fixedConfig MultiMatchFilterLogic");
            return;
        }

        for (int x=0; x<fixedConfigParameters.size(); x++)
            listOpts.add(fixedConfigParameters.get(x));

        Collections.sort(listOpts);
    }

    public boolean check(VcfEntry entry, int field)
    {
        // Inactive passes everything. When active, a null value fails, and any other value must
        // equal one option exactly.
        if (active)
        {
            if (entry.data.get(field) == null)
            {
                System.out.printf("NULL\n");
                return false;
            }

            for (int o=0; o<listOpts.size(); o++)
            {
                if (entry.data.get(field).equals(listOpts.get(o)))
                    return true;
            }

            return false;
        }
        return true;
    }

    public void addChoiceToList(String opt)
    {
        System.out.printf("\n->MultiMatchFilterLogic::addChoiceToList(%s)\n", opt);
        // binarySearch returns a negative number only when opt is absent. A duplicate therefore
        // changes nothing and does not touch the component.
        if (Collections.binarySearch(listOpts, opt) < 0)
        {
            listOpts.add(opt);
            Collections.sort(listOpts);

            GUI_MultiMatchFilterComponent pGfx = (GUI_MultiMatchFilterComponent) pFilter.gfx;
            pGfx.connectChoices();
        }

    }

    public void removeChoiceByIndex(int index)
    {
        System.out.printf("\n->MultiMatchFilterLogic::removeChoiceByIndex(%d)\n",index);
        // Removing one element leaves the rest in sorted order, so no new sort is needed.
        listOpts.remove(index);

        GUI_MultiMatchFilterComponent pGfx = (GUI_MultiMatchFilterComponent) pFilter.gfx;
        pGfx.connectChoices();
    }

    void reset()
    {
        // check and the edit methods throw NullPointerException after this.
        listOpts = null;
    }
}
