/*
 * Decides whether a VCF entry's value in one field equals any string in a chosen set, and keeps
 * the list of values the user can choose from. calculatePossibilitiesFromData scans the value at
 * the filter's index in every loaded entry to fill possibles. If the count of distinct values
 * passes a limit, it instead shows a warning and resets the data. The add and remove methods edit
 * selected, and check reads it for each entry. reset drops both lists, so any later call on this
 * object throws.
 */
package vcf2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MultiChoiceFilterLogic extends FilterLogic
{
    /**
     * Values an entry may equal to pass check while active. Matching uses equals, so the order of
     * this list does not affect check.
     */
    ArrayList<String> selected;
    /**
     * Distinct non-null values found in the data and offered for selection. addToPossibles keeps
     * duplicates out.
     */
    ArrayList<String> possibles;


    //________________________________________________________________
    public MultiChoiceFilterLogic(Filter t_pFilter, boolean t_active)
    {
        super(t_pFilter, t_active);
        selected = new ArrayList<>();
        possibles = new ArrayList<>();

        System.out.printf("\n->MultiChoiceFilterLogic::MultiChoiceFilterLogic(%s,%s)\n", t_pFilter, t_active);
    }

    //________________________________________________________________
    // A fixed-config filter: the saved values are the selection.
    MultiChoiceFilterLogic(FixedConfig t_pFixedConfig, ArrayList<String> t_fixedConfigParameters)
    {
        super(t_pFixedConfig, t_fixedConfigParameters);
        // The saved parameters are copied into a new list, so later edits to the selection leave
        // the caller's list untouched.
        selected = new ArrayList<>(t_fixedConfigParameters);
        possibles = new ArrayList<>();
    }

    //________________________________________________________________
    @Override
    public boolean check(VcfEntry entry, int field)
    {
        // An inactive filter passes every entry. When active, a null value fails, and any other
        // value passes only on an exact, case-sensitive match. For example, with selected
        // ["PASS","LowQual"], "PASS" passes and "pass" fails.
        if (active)
        {
            if (entry.data.get(field) == null)
            {
                return false;
            }

            for (int o=0; o<selected.size(); o++)
            {
                if (entry.data.get(field).equals(selected.get(o)))
                    return true;
            }

            return false;
        }

        return true;
    }

    //________________________________________________________________
    void addPossibleToSelected(String possible)
    {
        // A duplicate is not added, but the component is refreshed either way. The cast throws
        // ClassCastException unless pFilter.gfx is a GUI_MultiChoiceFilterComponent.
        if (selected.indexOf(possible) == -1)
            selected.add(possible);

        GUI_MultiChoiceFilterComponent pGfx = (GUI_MultiChoiceFilterComponent) pFilter.gfx;
        pGfx.addSelectedToList();
    }
    //________________________________________________________________
    void addToPossibles(String possible)
    {
        int index = possibles.indexOf(possible);
        if (index == -1)
            possibles.add(possible);
    }

    //________________________________________________________________
    void sortPossibles()
    {
        Collections.sort(possibles);
    }

    //________________________________________________________________
    void sortSelected()
    {
        Collections.sort(selected);
    }
    //________________________________________________________________
    void removeFromSelected(String selection)
    {
        // A value not in the list is ignored. This method does not refresh the component, while
        // the other two selection edits do.
        int index = selected.indexOf(selection);

        if (index != -1)
            selected.remove(index);
    }

    //________________________________________________________________
    void removeSelectedByIndex(int index)
    {
        // ArrayList.remove throws IndexOutOfBoundsException unless index is between 0 and size
        // minus 1.
        selected.remove(index);
        GUI_MultiChoiceFilterComponent pGfx = (GUI_MultiChoiceFilterComponent) pFilter.gfx;
        pGfx.addSelectedToList();
    }
    //________________________________________________________________
    void calculatePossibilitiesFromData()
    {
        // A HashSet makes repeated values cost nothing. Values reach possibles in the set's
        // unspecified iteration order until sortPossibles runs.
        Set<String> possiblesSet = new HashSet<>();
        Iterator<VcfEntry> iEntry = pFilter.pData.entryList.iterator();

        while (iEntry.hasNext())
        {
            VcfEntry entry = iEntry.next();
            // An absent value is never a choice, since check rejects it.
            if (entry.data.get(pFilter.index) != null)
                possiblesSet.add(entry.data.get(pFilter.index));

            // The size is checked after every add, so the scan stops as soon as the distinct count
            // reaches the limit plus one. Clearing the set first means none of the values scanned
            // so far reach possibles.
            if (possiblesSet.size() > Consts.maxDifferentEntriesForChoiceFilter)
            {
                possiblesSet.clear();

                GUI_WarningDialog.display("Error",
                    String.format("Can not apply 'Multi-Choice' filter to field '%s' as there are too many possible choices.\nPlease retry using an alternative filter type (e.g. 'Multi-Match') instead.",
                        pFilter.pEntryField.header));

                pFilter.pData.resetAll();
                break;
            }
        }

        // Values go in through addToPossibles, which also skips any value already present from an
        // earlier call.
        Iterator<String> iString = possiblesSet.iterator();
        while (iString.hasNext())
        {
            String value = iString.next();
            addToPossibles(value);
        }

    }


    void reset()
    {
        // After this, check and every list method throw NullPointerException.
        selected = null;
        possibles = null;
    }
}
