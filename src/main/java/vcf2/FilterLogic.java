package vcf2;

import java.util.ArrayList;

// This class represents the underlying data structure for all filters
abstract class FilterLogic {
    
    /**
     * Set only by the first constructor; fixed-configuration filters leave this null.
     */
    Filter pFilter;         // Pointer to primary filter (always absent for Fixed Filters)
    boolean active;         // Indicates the filter is active    
    FixedConfig pFixedConfig;
    ArrayList<String> fixedConfigParameters;

    // Constructor/Destructor
    
    FilterLogic(Filter t_pFilter, boolean t_active) {        
        System.out.printf("\n->FilterLogic::FilterLogic(%s,%s)\n",t_pFilter,t_active);     
        pFilter = t_pFilter; active = t_active;
        pFixedConfig = null;
        fixedConfigParameters = null;
    }
    
    /**
     * Fixed-configuration filters have no primary filter and are always active.
     */
    FilterLogic(FixedConfig t_pFixedConfig, ArrayList<String> t_fixedConfigParameters) {
        System.out.printf("\n->FilterLogic::FilterLogic(%s,%s)\n",t_pFixedConfig,t_fixedConfigParameters);
        pFixedConfig = t_pFixedConfig;
        fixedConfigParameters = t_fixedConfigParameters;
        pFilter = null; active = true;
    }
    
    public abstract boolean check(VcfEntry entry, int field);
    abstract void reset();
    
    /**
     * Default for subclasses with no data to expose: prints a warning and returns an empty array,
     * never null.
     */
    public Object [] getData() {
        System.out.println("Warning: getData() called when no derived method exists.");
        return (new Object [0]);
    }    

}
