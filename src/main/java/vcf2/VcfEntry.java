/*
 * One data row whose values are kept by field index; the static pData, shared by all entries,
 * supplies the filters that passFilter checks them against.
 */
package vcf2;

import java.util.ArrayList;

public class VcfEntry
{
    /** Data stored for entry. */
    ArrayList<String> data;
    
    static VcfData pData;
    
    public VcfEntry()
    {
        data = new ArrayList();        
    }
    
    /**
     * Returns false at the first field whose filter rejects this entry and skips null filters, so
     * an empty row passes; entryFilters needs at least data.size() slots.
     */
    public boolean passFilter()
    {
        for (int field=0;field!=data.size();field++)
        {
            if (pData.entryFilters.get(field)!=null)
            {
                if (!pData.entryFilters.get(field).logic.check(this,field))
                {
                    return false;
                }
            }        
        }
        return true;
    }
}
