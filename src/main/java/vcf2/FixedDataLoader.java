/*
 * Reads the chosen VCF files on the thread that FixedConfig starts, turning each data line into a
 * VcfEntry laid out by the configured fields. Only entries that pass FixedConfig.passFilter are
 * appended to the shared entry list. The progress bar follows characters read against the total
 * file size, and a periodic memory check can reset everything and stop the load. After the last
 * file, the data is marked as a project and the main window is replaced by a freshly built
 * GUI_Main.
 */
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

class FixedDataLoader {
    
    FixedConfig pFixedConfig;
    
    public FixedDataLoader(FixedConfig t_pFixedConfig) {
        System.out.printf("\n->FixedDataLoader::FixedDataLoader(%s)\n",t_pFixedConfig);
        pFixedConfig = t_pFixedConfig;        
    }
        
    // Build an entry from the VCF entry
    private VcfEntry buildEntry(String line, String sampleName) {
                    // The line needs at least eight tab-separated columns, since column[7] is the
                    // VCF INFO column.
                    String [] column = line.split("\\t");
                    String info = column[7];
                    VcfEntry entry = new VcfEntry();
                    
                    // Values are added in the order of fields, one per field whose source is
                    // column, INFO or Sample.
                    Iterator<EntryField> iField = pFixedConfig.fields.iterator();
                    
                    while (iField.hasNext()) {
                        EntryField f = iField.next();                        
                        if (f.from.equals("column")) {
                            // columnNum is a zero-based index into the split line, so 1 picks the
                            // POS column.
                            entry.data.add(column[(f.columnNum)]);
                        }
                        else if (f.from.equals("INFO")) {
                            // Takes the text after the first key that equals the header. For
                            // example, with INFO "DP=14;AF=0.5" and header "DP", the text is
                            // "=14;AF=0.5", then "=14", stored as "14". With INFO "DB;DP=14" and
                            // header "DB", infoValues[0] is empty, so the flag is stored as "true".
                            String [] infoParts = info.split(f.infoKey(), -1);
                            if (infoParts.length > 1) { // Field is present
                                String [] infoValues = infoParts[1].split(";");
                                if (!infoValues[0].isEmpty()) {   // field info present                               
                                    entry.data.add(infoValues[0].substring(1)); // Add field, removing the first character
                                } else {
                                    entry.data.add("true");    // Add flag                          
                                }
                            } else {
                                // A missing key still adds a slot, as null, so later values keep
                                // their positions.
                                entry.data.add(null);                                
                            }
                        }
                        else if (f.from.equals("Sample")) {
                            // The sample value is the VCF file's name.
                            entry.data.add(sampleName); 
                        }
                    }
                    return entry;
    }
    
    // Loads in the actual data (assuming configuration information has been parsed from a config file).
    public void loadData(File [] files) throws InterruptedException {
        
        System.out.println("\n->FixedDataLoader::loadData()");
        pFixedConfig.pData.pGui.progressBar.setTask("Loading and Filtering Entries", false);
        ChangeCursor.Wait();
        MemoryChecker mem = new MemoryChecker(pFixedConfig.pData);
        
        // filesLength is the total size in bytes of all chosen files and is the denominator for
        // the progress percentage.
        long filesLength = 0;
        long bytesRead = 0;
        for (int f = 0;f<files.length;f++) {
            filesLength += files[f].length();            
        }
        FileInputStream fstream = null;
            
        for (int f = 0;f<files.length;f++) {
            String fileName = files[f].toString();                      
            // The file is recorded and its sample registered before opening it, so a file that
            // fails to open is still recorded.
            pFixedConfig.pData.addFileToLoaded(files[f]);
            pFixedConfig.pData.pColor.registerSample(files[f].getName());
            try {
                fstream = new FileInputStream(fileName);
            } catch (FileNotFoundException ex) {
                // The user is told and the file is skipped.
                Logger.getLogger(FixedDataLoader.class.getName()).log(Level.SEVERE, null, ex);
                GUI_WarningDialog.display("Error", "Could not open " + ex.getMessage());
                continue;
            }
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String line;
            int entryCount = 0;        

            try {
                while ((line = br.readLine()) != null)   {  
                    // Adds the line's character count, without its line terminator, as the
                    // progress estimate.
                    bytesRead += line.length();
                    
                    if (!line.isEmpty()) {
                        // Skips both "##" meta lines and the "#CHROM" header line.
                        if (!line.substring(0,1).equals("#")) { // Is not a comment line                    
                            VcfEntry pEntry;
                            pEntry = buildEntry (line, files[f].getName());
                            if (pFixedConfig.passFilter(pEntry)) {
                                entryCount++;
                                // The check runs only on every interval-th kept entry; on low
                                // memory all data is reset, this reader closed and the method
                                // returns, so later files are never read and the window is not
                                // rebuilt.
                                if ((entryCount % Consts.memoryCheckIntervalEntryLoader == 0 && (!mem.memOk()))) { // Add memory checks
                                    pFixedConfig.pData.resetAll();
                                    mem.waitForMemory();
                                    mem = null;
                                    br.close();
                                    ChangeCursor.Ok();
                                    return;
                                }
                                // Adding after the memory check means the entry that triggered an
                                // abort is dropped.
                                pFixedConfig.pData.entryList.add(pEntry);
                                if (entryCount % 10000 == 0) {System.out.printf("%d\n",entryCount);}
                            }
                        }
                    }
                    // entryCount counts kept entries of the current file, so while it is still 0
                    // every line updates the bar; for example 5,000 characters read of 20,000
                    // bytes gives 25.0, shown as 25.
                    if (entryCount % 1000 == 0) {
                        float percentComplete = (float) (bytesRead*100)/filesLength;
                        pFixedConfig.pData.pGui.progressBar.update((int) percentComplete);
                    }                
                }
                // entryCount is reset per file, so this total covers only the file just read.
                System.out.printf("Load completed: %d total entries\n",entryCount);
                br.close();

            } catch (IOException ex) {
                Logger.getLogger(FixedDataLoader.class.getName()).log(Level.SEVERE, null, ex);

            }
        }
        
        pFixedConfig.pData.isProject = true;
        pFixedConfig.pData.setColumnTypes();
        pFixedConfig.pData.pGui.tablePanel.drawTable();
        pFixedConfig.pData.pGui.invalidate();
        // The old window is drawn, disposed and hidden, then a new GUI_Main is built on the same
        // VcfData and drawn.
        pFixedConfig.pData.pGui.dispose();
        pFixedConfig.pData.pGui.setVisible(false);
        pFixedConfig.pData.pGui = new GUI_Main(pFixedConfig.pData);
        pFixedConfig.pData.pGui.draw();
        
    }

}
