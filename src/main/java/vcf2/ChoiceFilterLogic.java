/*
 * Keeps an exact-match filter on one entry field. When active, check passes only entries whose
 * value in that field equals currentMatch, and a missing (null) value always fails; when inactive
 * every entry passes. getChoices gathers the distinct values of the filter's field across all
 * loaded entries into options through addChoiceToList, and getData hands options back as an array
 * for display. The fixed-config constructor instead takes currentMatch from its single parameter
 * and leaves options null.
 */
package vcf2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Passes an entry only when its value in the given field exactly equals currentMatch; options
 * holds the values offered to the user.
 */
public class ChoiceFilterLogic extends FilterLogic
{
    List<String> options;
    Iterator<String> iOpt;
    String currentMatch;

    public ChoiceFilterLogic(Filter t_pFilter,boolean t_active)
    {
        super(t_pFilter,t_active);

        options = new ArrayList<String>();
        System.out.printf("\n->ChoiceFilterLogic::ChoiceFilterLogic(%s,%s)\n",
                t_pFilter,t_active);
    }
    ChoiceFilterLogic(FixedConfig t_pFixedConfig, ArrayList<String> t_fixedConfigParameters)
    {
        super(t_pFixedConfig,t_fixedConfigParameters);
        options=null;

        iOpt=null;
        //the single parameter is the chosen currentMatch.
        if(fixedConfigParameters.size() != 1)
        {
            // With zero or several parameters currentMatch stays null, so an active check then
            // fails every entry, since equals(null) is false.
            System.out.println("Incorrect number of params for constructing fixedConfig ChoiceFilterLogic");
        }
        else
        {
            currentMatch = fixedConfigParameters.get(0);
        }
    }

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

            if (!query.equals(currentMatch))
            {
                return false;
            }
        }
        return true;
    }

    public void changeMatch(String newMatch)
    {
        System.out.printf("\n->ChoiceFilterLogic::changeMatch(%s)\n", newMatch);
        currentMatch = newMatch;
    }

    public void addChoiceToList(String opt)
    {
        System.out.printf("\n->ChoiceFilterLogic::addChoiceToList(%s)\n",opt);
        options.add(opt);
    }

    public void getChoices()
    {
        System.out.printf("\n->ChoiceFilterLogic::getChoices()\n");
        //Put all POSSIBLE choices in a set
        Set<String> possibilities = new HashSet<String>();
        Iterator<VcfEntry> iEntry = pFilter.pData.entryList.iterator();

        while (iEntry.hasNext())
        {
            // The set keeps each distinct value once; entries with no value add a single null,
            // which also ends up as an option.
            possibilities.add(iEntry.next().data.get(pFilter.index));
            // The cap is Consts.maxDifferentEntriesForChoiceFilter (150): when a 151st distinct
            // value appears the set is emptied, the user is warned, all data is reset and the scan
            // stops, so the loop below adds no options.
            if (possibilities.size() > Consts.maxDifferentEntriesForChoiceFilter)
            {
                possibilities.clear();
                GUI_WarningDialog.display("Error",String.format("Can not apply 'Choice' filter to field '%s' as there are too many possible choices.\nPlease retry using an alternative filter type (e.g. 'Match') instead.",pFilter.pEntryField.header));
                pFilter.pData.resetAll();
                break;
            }
        }
        // Add all possible choices to the options list
        
        Iterator<String> iString = possibilities.iterator();

        // Options arrive in the HashSet's iteration order, which is unspecified.
        while(iString.hasNext())
        {
            addChoiceToList(iString.next());
        }
    }

    
    @Override public Object[] getData()
    {        
        Object []retObj=new Object[options.size()];
        Iterator<String> iOptions=options.iterator();
        int counter=0;
        
        while(iOptions.hasNext())
        {
            retObj[counter++]=iOptions.next();
        }
        
        return retObj;
    }
    
    @Override public void reset() { options = null; }
}
