package vcf2;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * run gathers candidate fields from every file and then draws the filter chooser. loadData reads
 * data lines into pData.entryList using pData.entryFields. Both need prepare first.
 */
class DataLoader implements Runnable
{
    VcfData pData;
    File[] files;

    public DataLoader(VcfData t_pData)
    {
        System.out.printf("\n->DataLoader::DataLoader(%s)\n",t_pData);
        pData=t_pData;
    }
    
    /**
     * Must be called before run or loadData, since both iterate over files.
     */
    void prepare(File[] t_files)
    {
        System.out.println("\n->DataLoader::prepare()");
        files = t_files;
    }

    // Builds a VcfEntry from one data line, taking each chosen entry field
    // from its column, the INFO field or the sample name
    
    private VcfEntry buildEntry(String line, String sampleName)
    {
        // Expects at least eight tab-separated columns, with INFO in column 7.
        String[] column = line.split("\\t");
        String info = column[7];
        VcfEntry entry = new VcfEntry();

        //needed for optimalisation otherwise does the auto size-increasing
        //thing before it knows what size it is going for at first
        entry.data.ensureCapacity(pData.entryFields.size());

        Iterator<EntryField> iField = pData.entryFields.iterator();

        while (iField.hasNext())
        {
            EntryField f = iField.next();

            if (f.from.equals("column"))
            {
                // Values are appended in pData.entryFields order, so position i of entry.data
                // belongs to field i. Filters and column sorting read values by that index.
                entry.data.add(column[f.columnNum]);
            }
            else if (f.from.equals("INFO"))
            {
                // Example: info "DP=14;AF=0.5" with header "AF". Splitting on the key ";AF" leaves
                // "=0.5". The part before ";" is "=0.5", and substring(1) drops the "=" to give
                // "0.5". A flag such as "DB;DP=14" leaves an empty chunk, which is stored as "true";
                // the limit -1 keeps that chunk when the flag ends the INFO column.
                String[] infoParts = info.split(f.infoKey(), -1);
                if (infoParts.length > 1)
                {
                    String[] infoValues = infoParts[1].split(";");

                    if (!infoValues[0].isEmpty())
                    {
                        entry.data.add(infoValues[0].substring(1));
                    }
                    else
                    {
                        entry.data.add("true");
                    }
                }
                else
                {
                    // A missing INFO key still adds an element, null, so later positions stay
                    // aligned.
                    entry.data.add(null);
                }
            }
            else if (f.from.equals("Sample"))
            {
                // The sample is the file's name, as passed in by loadData.
                entry.data.add(sampleName);
            }
        }

        return entry;
    }

    //This is the one in the file grabber THREAD
    @SuppressWarnings("empty-statement")
    public void run()
    {
        System.out.println("\n->DataLoader::run()");
        pData.pGui.progressBar.setTask("Searching for fields",true);

        for (int f = 0; f < files.length; f++)
        {
            String fileName = files[f].toString();

            try
            {
                // Fields from all files are merged before the chooser is drawn. A file that fails
                // to open is logged and skipped.
                pData.pConfig.updatePossibleFields(fileName);
            }
            catch (FileNotFoundException ex)
            {
                Logger.getLogger(DataLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
            catch (IOException ex)
            {
                Logger.getLogger(DataLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        pData.pGui.progressBar.reset();
        try
        {
            pData.pConfig.pGuiFilterChooser.draw();
        }
        catch (InterruptedException ex)
        {
            Logger.getLogger(DataLoader.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    //This reads all the data lines of the files and fills the entry list
    @SuppressWarnings("empty-statement")
    public void loadData() throws InterruptedException
    {
        System.out.println("\n->DataLoader::loadData()");
        pData.pGui.progressBar.setTask("Loading Entries",false);

        MemoryChecker mem = new MemoryChecker(pData);

        ChangeCursor.Wait();

        long filesLength = 0;
        
        // Total size in bytes of all files, the denominator for the progress percentage.
        for (int f = 0; f < files.length; f++)
            filesLength += files[f].length();
        
        System.out.printf("File length: %d\n", filesLength);
        long bytesRead = 0;

        for (int f = 0; f < files.length; f++)
        {

            String fileName = files[f].toString();

            //we need to register the samples so they'll be in the 'key' list
            //and also assign them a pre-defined colour, if possible
            pData.pColor.registerSample(files[f].getName());
            pData.addFileToLoaded(files[f]);
            FileInputStream fstream = null;
            try
            {
                fstream = new FileInputStream(fileName);
            }
            catch (FileNotFoundException ex)
            {
                // The user is told and the file is skipped.
                Logger.getLogger(DataLoader.class.getName()).log(Level.SEVERE, null, ex);
                GUI_WarningDialog.display("Error", "Could not open " + ex.getMessage());
                continue;
            }
            // Get the object of DataInputStream
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String line;

            int entryCount = 0;


            try
            {
                while ((line = br.readLine()) != null)
                {
                    // Counts characters without line ends, not bytes, so the percentage falls a
                    // little short. Example: 1000 lines of 99 characters is 100000 bytes but
                    // counts as 99000, which shows 99%.
                    bytesRead += line.length();

                    // Lines starting with "#" are metadata or header lines and are not entries.
                    if (!(line.isEmpty()) && !(line.substring(0, 1).equals("#")))
                    {
                        VcfEntry pEntry = buildEntry(line, files[f].getName());
                        pData.entryList.add(pEntry);

                        entryCount++;

                        // On low memory all loaded data is reset and loadData returns once memory
                        // is available. Remaining files are not loaded.
                        if (entryCount % Consts.memoryCheckIntervalEntryLoader == 0)
                        {
                            if (!mem.memOk())
                            {
                                pData.resetAll();
                                mem.waitForMemory();
                                mem = null;
                                br.close();
                                ChangeCursor.Ok();
                                return;
                            }
                        }
                        
                        if(entryCount%1000==0)
                        {
                            // Example: 2500000 characters read of 10000000 bytes gives 25.
                            float percentComplete = (float) (bytesRead * 100) / filesLength;
                            pData.pGui.progressBar.update((int) percentComplete);
                        }
                    }
                }

                System.out.printf("Load completed: %d total entries\n", entryCount);
                br.close();

            }
            catch (IOException ex)
            {
                Logger.getLogger(DataLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        pData.isProject = true;
        
        //column types are set here because this is the one place in the program
        //where we can guarantee all of the data is fully loaded and ready to be
        //traversed
        pData.setColumnTypes();
        
        pData.pGui.tablePanel.drawTable();

        ChangeCursor.Ok();
        System.gc();
    }
}
