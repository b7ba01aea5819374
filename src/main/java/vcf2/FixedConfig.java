package vcf2;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

// This class provides a data structure to hold the fixed-configuration method of loading in the data
// Also provides some of the logic for loading in the config and data files
public class FixedConfig {
    
    VcfData pData;
    boolean configLoaded;
    ArrayList<FilterLogic> filters;
    ArrayList<EntryField> fields;        
    FixedConfigLoader pConfigLoader;
    FixedDataLoader pDataLoader;
    File [] vcfFiles;
    
    public FixedConfig(VcfData t_pData) {

        System.out.printf("\n->FixedConfig::FixedConfig(%s)\n",t_pData);        
        pData = t_pData;
        filters = new ArrayList<>();
        fields = new ArrayList<EntryField>();
        pConfigLoader = new FixedConfigLoader(this);
        pDataLoader = new FixedDataLoader(this);
    }
    
    /**
     * Replaces both lists rather than clearing them. Any object already holding the old fields
     * list, such as pData.entryFields, keeps the old contents.
     */
    public void clearCurrentConfig() {
        System.out.printf("\n->FixedConfig::clearCurrentConfig()\n");
        configLoaded = false;        
        filters = new ArrayList<>();
        fields = new ArrayList<EntryField>();
    }
    
    // This controls the process of commencing a fixed-config load
    // First a configuration file needs to be open, and then VCF files are loaded.
    public void commenceLoadProcess() throws InterruptedException {
        System.out.printf("\n->FixedConfig::commenceLoadProcess()\n");
        
        // Open a fixed-config file and pick out the filters
        File configFile = FileChooser.chooseSingle("Load Config", "Select fixed configuration file to load", Consts.fixedConfigExt);
         // Cancelling the chooser stops here, before anything is loaded.
         if (configFile == null) {return;}
        pConfigLoader.loadFixedConfig(configFile);
        // A config file that could not be opened stops here too.
        if (!configLoaded) {return;}
        
        // Ask for the VCF files to be loaded
        vcfFiles = FileChooser.chooseMultiple("Load VCF Files", "Select VCF files to load", Consts.vcfExt);
        // The config has already been loaded by this point, so cancelling here still leaves its
        // filters and fields in place.
        if (vcfFiles == null) {return;}
        
        // Loading runs on its own thread, so this method returns at once. The thread reads
        // vcfFiles when it starts.
        Thread t = new Thread(new commenceLoad());
        t.start();        
        
    }
    
    class commenceLoad implements Runnable {
        public void run() {
            try {
                pDataLoader.loadData(vcfFiles);
            } catch (InterruptedException ex) {
                Logger.getLogger(FixedConfig.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }    
    
    /**
     * Filters are indexed by field position. This relies on the loader adding exactly one filters
     * element per field, in the same order as entry.data. A null element means that field is not
     * filtered. The first failing filter rejects the entry.
     */
    public boolean passFilter(VcfEntry entry) {
        for (int field = 0; field != entry.data.size(); field++) {
            if ((filters.get(field)) != null) {
                if (!filters.get(field).check(entry, field)) {
                    return false;
                }
            }
        }
        return true;
    }


}
