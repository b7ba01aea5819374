/*
 * Holds the shared state of a loaded data set: field headers, entry rows, per-field filters, the
 * UI column order and the loaded files. It also owns the modules that load, configure, color and
 * display that data. Each module gets this object in its constructor and reaches these lists
 * through it. setFilters builds entryFilters so that each index matches the same index of
 * entryFields, and VcfEntry.passFilter and the writers rely on that. resetAll and
 * resetAllExceptUnion swap in fresh lists and config modules but keep the loader, GUI, image and
 * doc modules.
 */
package vcf2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public class VcfData
{
    /** List of all entry field headers. */
    ArrayList<EntryField> entryFields;
    
    /** List of entry data objects. */
    ArrayList<VcfEntry> entryList;
    
    /** Filter objects. */
    ArrayList<Filter> entryFilters;
    
    /** UI Order of columns */
    ArrayList<String> columnOrder;
    
    /** List of all loaded files. */
    ArrayList<File> loadedFiles;
    
    /* MODULES */
    
    /** Class which handles loading of data (loaded on constructor). */
    DataLoader pLoader;
    
    /** Object which extracts config data from file after header import. */
    Configurator pConfig;
    
    /** Fixed config object. */
    FixedConfig pFixedConfig;
    
    /** UnionCore object. */
    UnionCore pUnion;
    
    /** Object which handles (the bulk of) the GUI elements. */
    GUI_Main pGui;
    
    /** Stores and advises on colors for samples. */
    SampleColorModule pColor;
    
    /** Image bucket. */
    ImageBucket pImage;
    
    /** Doc bucket. */
    DocBucket pDoc;
    
    /** Is project currently loaded? */
    boolean isProject;
    
    // METHODS /////////////////////////////////////////////////
    /** Constructor - loads Loader object. */
    public VcfData() throws MalformedURLException
    {
        System.out.println("\n->VcfData::VcfData()");
        // The modules are built before the lists below are assigned, so while these constructors
        // run, entryFields, entryList, entryFilters, columnOrder and loadedFiles are still null;
        // pUnion stays null until reloadUnion.
        pLoader = new DataLoader(this);
        pConfig = new Configurator(this);
        pGui = new GUI_Main(this);
        pFixedConfig = new FixedConfig(this);        
        pColor = new SampleColorModule(this);
        pImage = new ImageBucket(this);
        pDoc = new DocBucket(this);
        this.isProject = false;
        
        entryFields = new ArrayList();
        entryList = new ArrayList();
        entryFilters = new ArrayList();
        columnOrder = new ArrayList<>();
        loadedFiles = new ArrayList();
        
        // Images and links are loaded last, once every module and list exists.
        pImage.loadAllImages();
        pDoc.loadAllLinks();
    }
    
        public void setFilters()
    {
        System.out.println("\n->VcfData::setFilters()");
        // entryFilters is refilled in field order with one slot per entry field, so index i of
        // entryFilters belongs to entryFields index i.
        entryFilters.clear();
        ListIterator<EntryField> iField = entryFields.listIterator();
        
        while(iField.hasNext())
        {
            // nextIndex is read before next(), so pos is the index of the field returned on the
            // following line.
            int pos = iField.nextIndex();
            EntryField pField = iField.next();
            
            if(!pField.filterType.equals("none"))
            {
                Filter pFilter = new Filter(pos, pField, this);
                entryFilters.add(pFilter);
                // The field and the filter hold the same logic object, so a change made through
                // either is seen by both.
                pField.pFilterLogic = pFilter.logic;
            }
            else
            {
                // A null slot keeps the alignment with entryFields for a field without a filter;
                // passFilter skips null slots.
                entryFilters.add(null);
            }            
        }        
    }
    
    public void resetAll()
    {
        System.out.println("\n->VcfData::resetAll()");

        // New lists are assigned rather than cleared, so any code still holding the old list
        // objects keeps their old contents; columnOrder, pLoader, pImage and pDoc are left as they
        // are.
        entryList = new ArrayList();
        entryFilters = new ArrayList();
        entryFields = new ArrayList();
        loadedFiles = new ArrayList();
        pConfig = new Configurator(this);
        pFixedConfig = new FixedConfig(this);
        pColor = new SampleColorModule(this);
        pUnion = null;
        pGui.reset();
        Runtime.getRuntime().gc();
        isProject = false;
    }
    
    public void setColumnOrder(ArrayList<String> t_columnOrder)
    {
        System.out.printf("VcfData::setColumnOrder(%s)\n",t_columnOrder);
        columnOrder=t_columnOrder;
    }
    
    /**
     * Maps each header in columnOrder to a position in entryFields, or in pFixedConfig.fields once
     * a fixed config is loaded, and the writers use these positions to pick header and data
     * columns. Every field with a matching header is added, so a duplicated header yields two
     * indices and an unmatched one yields none. Example: columnOrder [POS, CHROM] with headers
     * [CHROM, POS, REF] gives [1, 0].
     */
    public ArrayList<Integer> getIndexedColumnOrder()
    {
        System.out.println("getIndexedColumnOrder()");
        ArrayList<Integer> indices = new ArrayList<Integer>();
        
        for (int c=0;c<columnOrder.size();c++)
        {
            if (!pFixedConfig.configLoaded)
            {
                for (int e=0;e<entryFields.size();e++)
                {
                    if (entryFields.get(e).header.equals(columnOrder.get(c)))
                    {
                        indices.add(e);
                    }
                }
            }
            else 
            {
                for (int e=0;e<pFixedConfig.fields.size();e++)
                {
                    if (pFixedConfig.fields.get(e).header.equals(columnOrder.get(c)))
                    {
                        indices.add(e);
                    }
                }
                
            }
        }
        System.out.printf("Indices %s",indices);
        // get indices
        // get index of "columnOrder" entries from entryFields
        return indices;
    }
    
    /**
     * Marks a field numerical only when every entry's value at that index passes
     * NumberChecker.isNumber, and the scan stops at the first value that fails. If the second of
     * three entries fails, the third is not checked and the field is false. With no entries, every
     * field is marked numerical. Each entry must hold at least entryFields.size() values.
     */
    public void setColumnTypes()
    {
        for (int f=0;f<entryFields.size();f++)
        {
            // assume all true
            boolean numerical = true; 
            
            // iterate entries
            Iterator<VcfEntry> iEntry = entryList.iterator();
            while (iEntry.hasNext() && numerical)
            {
                VcfEntry e = iEntry.next();
                if (!NumberChecker.isNumber(e.data.get(f)))
                {
                    numerical=false;
                }
            }
            
            entryFields.get(f).numerical=numerical;
            
            System.out.printf("%s,%s\n",entryFields.get(f).header,entryFields.get(f).numerical);
            
        }
    }
    
    public void addFileToLoaded(File file)
    {
        System.out.printf("\n->VcfData::addFileToLoaded(%s)\n",file);
        loadedFiles.add(file);
    }
    
    /**
     * Resets and drops any existing union, then starts a new UnionCore on its own thread and
     * returns at once without waiting for it.
     */
    void reloadUnion() throws FileNotFoundException, IOException, InterruptedException
    {
        
        if (pUnion != null)
        {
            pUnion.resetAll();
            pUnion = null;
        }        
        pUnion = new UnionCore(this);        
        Thread t = new Thread(pUnion);
        t.start();           
    }
    
    /**
     * Same as resetAll, except that pUnion is kept and pGui.reset is not called.
     */
    void resetAllExceptUnion()
    {
        System.out.println("\n->VcfData::resetAllExceptUnion()");

        entryList = new ArrayList();
        entryFilters = new ArrayList();
        entryFields = new ArrayList();
        loadedFiles = new ArrayList();
        pConfig = new Configurator(this);
        pFixedConfig = new FixedConfig(this);
        pColor = new SampleColorModule(this);
        Runtime.getRuntime().gc();
        this.isProject = false;
    }

}
