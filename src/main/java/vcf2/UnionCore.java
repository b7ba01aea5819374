/*
 * Combines several chosen VCF files by locus, then writes a filtered copy of each. run reads each
 * file's data lines into locusMap, storing one genotype code per file (0 when the locus is missing
 * from that file). It then turns the map into SuperLoci, bins them by position and opens the union
 * GUI. exportVcfs later reads each input again and keeps a data line only when a matching
 * SuperLocus passes the GUI's genotype filters. Low memory while loading or converting drops the
 * state and calls reloadUnion.
 */
package vcf2;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UnionCore implements Runnable
{
    /**
     * The position of a file in this array is its slot in every genotype list. Plus two, it is the
     * matching table column of UnionTableColumnComparator.
     */
    File[] files;
    ArrayList<String> headers;
    /**
     * Lines from different files merge only when their Locus keys are equal under Locus's equals
     * and hashCode.
     */
    HashMap<Locus,ArrayList<Integer>> locusMap;
    /**
     * Filled by convertMapToSuperLoci, which empties locusMap while doing so.
     */
    ArrayList<SuperLocus> loci;
    GUI_Union pGui;
    UnionBins bins;
    VcfData pData;

    int[] sortingInfo;

    public UnionCore(VcfData t_pData)
    {
        pData = t_pData;
        locusMap = new HashMap<>();
    }

    public void run()
    {
	// The main GUI stays locked from here on. The error paths below, a completed exportVcfs and
	// resetAll unlock it.
	pData.pGui.lock(); 
	
        pGui = new GUI_Union(this);

        try
        {
            files = FileChooser.chooseMultiple("Load", "Select vcf files to perform union on", Consts.vcfExt);
            // A union needs at least two files. A null result or a single file aborts with the
            // main GUI unlocked.
            if (files == null || files.length == 1)
            {
                GUI_WarningDialog.display("Error", "Insufficient vcf files to carry out union. Aborting.");
                pData.pGui.unlock();
                return;

            }
            ChangeCursor.Wait();

            MemoryChecker mem = new MemoryChecker(pData);

            pData.pGui.progressBar.setTask("Loading Loci", true);
            for (int f=0; f<files.length; f++)
            {
                try
                {
                    System.out.println(files[f].getName());
                    
                    BufferedReader br = null;
                    try
                    {
                        br = new BufferedReader(new InputStreamReader(new DataInputStream(new FileInputStream(files[f]))));
                    }
                    catch (FileNotFoundException ex)
                    {
                        Logger.getLogger(UnionCore.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }

                    String line = "";

                    // These are reset for each file. The GT position comes from the file's first
                    // data line and is reused for every later line of that file.
                    boolean genotypePositionFound = false;
                    Integer genotypePosition = null;
                    while ((line = br.readLine()) != null)
                    {
                        if (!line.isEmpty())
                        {
                            if (line.substring(0, 1).equals("#") == false)
                            {
                                if (!genotypePositionFound)
                                {
                                    genotypePosition = getGenotypePosition(line);
                                    genotypePositionFound = true;
                                }


                                // getGenotypePosition returns -1 when the FORMAT column lacks the
                                // genotype flag.
                                if (genotypePosition == null || genotypePosition == -1)
                                {
                                    System.out.println("CAN'T FIND GENOTYPE!!!");
                                    // The union needs a genotype from every file, so it stops here.
                                    GUI_WarningDialog.display("Error", String.format("No %s in the FORMAT column of %s. Aborting.", Consts.genotypeFieldFlag, files[f].getName()));
                                    br.close();
                                    ChangeCursor.Ok();
                                    pData.pGui.unlock();
                                    return;
                                }


                                Locus locus = new Locus(line);

                                if (locusMap.get(locus) == null)
                                {
                                    // The list starts with one 0 per file, so files without this
                                    // locus keep 0. For example, with three files and a locus
                                    // first seen in file 1 as "0/1", the list is [0,1,0].
                                    ArrayList<Integer> tArrayList = new ArrayList<>();
                                    for (int i=0; i<files.length; i++)
                                        tArrayList.add(i, 0);

                                    tArrayList.set(f, grabGenotype(line, genotypePosition));
                                    locusMap.put(locus, tArrayList);
                                    
                                    // Memory is checked only after every
                                    // Consts.memoryCheckerGrabGenotypeUnion new loci. On failure
                                    // the map is dropped, the method waits for memory, and the
                                    // union is reloaded from the start.
                                    if (locusMap.size() % Consts.memoryCheckerGrabGenotypeUnion == 0)
                                    {
                                        if (!mem.memOk())
                                        {
                                            locusMap = null;
                                            mem.waitForMemory();
                                            pData.pGui.progressBar.reset();
                                            pData.reloadUnion();
                                            mem = null;
                                            br.close();
                                            return;
                                        }
                                    }
                                    
                                    // Progress is shown by count of distinct loci, once every 1000
                                    // of them.
                                    if (locusMap.size() % 1000 == 0)
                                    {
                                        pData.pGui.progressBar.updateNonPercent(locusMap.size());
                                        System.out.println(locusMap.size());
                                    }
                                }
                                else
                                {
                                    // A locus already seen only overwrites this file's slot. A
                                    // second line for the same locus in the same file replaces the
                                    // earlier genotype.
                                    locusMap.get(locus).set(f, grabGenotype(line, genotypePosition));
                                }

                            }
                            
                        }
                    }
                    br.close();
                    System.out.println(locusMap.size());
                }
                catch (InterruptedException ex)
                {
                    // An interrupt while reading one file is only logged, and the loop goes on to
                    // the next file.
                    Logger.getLogger(UnionCore.class.getName()).log(Level.SEVERE, null, ex);
                }
                catch (IOException ex)
                {
                    // A file that cannot be read stops the union.
                    Logger.getLogger(UnionCore.class.getName()).log(Level.SEVERE, null, ex);
                    GUI_WarningDialog.display("Error", "Could not read " + ex.getMessage());
                    ChangeCursor.Ok();
                    pData.pGui.unlock();
                    return;
                }
            }
            convertMapToSuperLoci();
            // Low memory there has dropped the loci and started the union again.
            if (loci == null) {return;}

            // calcMinMax must run before calcFrequency, which sizes the bins from maxPos. The bin
            // size of 2500 must be set before calcFrequency, and exportVcfs' getBinAtPos uses the
            // same size.
            bins = new UnionBins(this);
            bins.calcMinMax();
            bins.setBinSize(2500);
            bins.calcFrequency();

            initialiseSorting();

            ChangeCursor.Ok();
            pData.pGui.progressBar.reset();
            pGui.run();
            
        }
        catch (InterruptedException ex)
        {
            Logger.getLogger(UnionCore.class.getName()).log(Level.SEVERE, null, ex);
            ChangeCursor.Ok();
            pData.pGui.unlock();
        }
        catch (FileNotFoundException ex)
        {
            Logger.getLogger(UnionCore.class.getName()).log(Level.SEVERE, null, ex);
            ChangeCursor.Ok();
            pData.pGui.unlock();
        }
        catch (IOException ex)
        {
            Logger.getLogger(UnionCore.class.getName()).log(Level.SEVERE, null, ex);
            ChangeCursor.Ok();
            pData.pGui.unlock();
        }
    }

    public void initialiseSorting()
    {
        // One slot for the chromosome column, one for the position column and one per file, all
        // zeroed.
        sortingInfo = new int[files.length+2];
        for (int c=0; c<sortingInfo.length; c++)
            sortingInfo[c] = 0;


    }

    /**
     * Each map entry becomes a SuperLocus and is removed from the map right away through the
     * iterator, so the map shrinks as the list grows. The order of loci follows HashMap iteration
     * and is unspecified.
     */
    public void convertMapToSuperLoci() throws InterruptedException, FileNotFoundException, IOException
    {
        MemoryChecker mem = new MemoryChecker(pData);
        
        System.out.println("\n->UnionCore::convertMapToSuperLoci()");
        loci = new ArrayList<>();
        Iterator<Map.Entry<Locus,ArrayList<Integer>>> it = locusMap.entrySet().iterator();
        int counter=0;
        while (it.hasNext())
        {
            counter++;
            // If memory runs low, the map, the list and any bins are dropped and the union is
            // reloaded. loci is left null, which run checks before it goes on.
            if (counter % Consts.memoryCheckerIntervalConvertUnionMap == 0)
            {
                if (!mem.memOk())
                {
                    locusMap = null;
                    loci = null;
                    if (bins != null)
                        bins.resetAll();
                    mem.waitForMemory();
                    pData.reloadUnion();
                    mem = null;
                    return;
                }
            }
            // The genotype list is passed on as it is, so each SuperLocus shares the list the map
            // held.
            Map.Entry<Locus,ArrayList<Integer>> pairs = it.next();
            Locus pLocus = pairs.getKey();
            ArrayList<Integer> pGenotype = pairs.getValue();

            loci.add(new SuperLocus(pLocus.chr, pLocus.pos, pGenotype));

            it.remove();
        }
    }

    public ArrayList<String> exportVcfs() throws FileNotFoundException, IOException
    {
        File outFilePrefix = FileChooser.chooseSingle("Save with prefix", "Navigate to output folder and type a prefix for output files", Consts.vcfExt);

        ChangeCursor.Wait();
	System.out.println("Preparing to lock union gui");
        pGui.lock();
	System.out.println("Should have now locked union gui");
	
        ArrayList<String> returnNames = new ArrayList<>();


        if (outFilePrefix == null)
        {
            ChangeCursor.Ok();
            pGui.unlock();
            return new ArrayList<>();
        }

        String path = outFilePrefix.getAbsolutePath();

        String newMeta = createNewMetaLine();

        for (int f=0; f<files.length; f++)
        {
            // Each input file is read again in full. Header lines are copied as they are, and data
            // lines are kept only when they pass the filters.
            pData.pGui.progressBar.setTask(String.format("Saving: %s", files[f].getName()), true);

            BufferedReader br = new BufferedReader(new InputStreamReader(new DataInputStream(new FileInputStream(files[f]))));

            // The output name is the chosen path, an underscore and the input's file name. For
            // example, the prefix /out/run with input a.vcf gives /out/run_a.vcf.
            String outFileName = String.format("%s_%s",path,files[f].getName());
            returnNames.add(outFileName);

            System.out.println("Will write to " + outFileName);
            FileWriter output = new FileWriter(outFileName);
            PrintWriter out = new PrintWriter(output);

            String line = "";

            boolean newMetaWritten = false;

            while ((line = br.readLine()) != null)
            {
                // The new note line is written straight after the ##fileformat line.
                if (!newMetaWritten && !line.isEmpty() && line.startsWith("##fileformat"))
                {
                    out.println(line);
                    out.println(newMeta);
                }
                else
                {
                    if (!line.isEmpty() && line.substring(0, 1).equals("#") == false)
                    {
                        Locus locus = new Locus(line);

                        // Bins group loci by position alone, so loci on other chromosomes can
                        // share a bin. That is why the chromosome must match as well as the
                        // position.
                        ArrayList<SuperLocus> pBin = bins.getBinAtPos(locus.pos);

                        for (int x=0; x<pBin.size(); x++)
                        {
                            if (locus.pos == pBin.get(x).pos && locus.chr.equals(pBin.get(x).chr))
                            {
                                // The line is written once for each matching SuperLocus that
                                // passes its genotype filters.
                                if (pBin.get(x).passFilter())
                                    out.println(line);
                            }
                        }
                    }
                    else
                    {
                        out.println(line);
                    }
                }
            }
            out.close();
            br.close();
            pData.pGui.progressBar.reset();
        }

        ChangeCursor.Ok();
		System.out.println("Preparing to unlock union gui");
        pData.pGui.unlock();
        pGui.unlock();
					System.out.println("Should have now unlocked union gui");
        return returnNames;
    }

    public Integer grabGenotype(String line, int genotypePosition)
    {
        // Reads the tenth tab column (the first sample), splits it on ':' and takes the GT slot.
        // "0/1" gives 1, and any other text, such as "1/1", "0/0" or "0|1", gives 2. For example,
        // "0/1:35" with genotypePosition 0 gives 1.
        return (line.split("\\t")[9].split(":")[genotypePosition].equals("0/1")) ? 1 : 2;
    }

    //________________________________________________________________
    void resetAll()
    {
        // The collections are replaced with empty ones. The main GUI is unlocked before pData is
        // dropped, and the reset passes on to the bins and the union GUI.
        headers = new ArrayList<>();
        locusMap = new HashMap<>();
        loci = new ArrayList<>();

	if (pData != null)
	{
	    pData.pGui.unlock();
	}
        pData=null;

        if (bins != null)
        {
            bins.resetAll();
            bins = null;
        }
        
        if (pGui != null)
        {
            pGui.resetAll();
            pGui = null;
        }
    }

    private String createNewMetaLine()
    {

        // Builds one list of the ticked genotype types for each file. For two files, with only
        // Heterozygous ticked for a.vcf and Wildtype and Homozygous for b.vcf, it gives "...are
        // Heterozygous in a.vcf, and Wildtype/Homozygous in b.vcf. Filtered using...".
        String retStr = "##VcfViewNote=\"Contains features that are ";
        for (int f=0; f<files.length; f++)
        {
            if (f == files.length - 1)
                retStr += ", and ";
            else if (f > 0)
                retStr += ", ";

            if (pGui.genotypePanel.filter[f].gtCheck[0].isSelected())
                retStr += "Wildtype/";
            if (pGui.genotypePanel.filter[f].gtCheck[1].isSelected())
                retStr += "Heterozygous/";
            if (pGui.genotypePanel.filter[f].gtCheck[2].isSelected())
                retStr += "Homozygous/";

            // Drops the trailing '/' left after the last ticked type.
            retStr = retStr.substring(0, retStr.length() - 1);
            retStr += String.format(" in %s", files[f].getName());
        }

        retStr += String.format(". Filtered using Union analysis of %s %s.\"",Version.programName,Version.version);

        return retStr;
    }

    private int getGenotypePosition(String line)
    {
        System.out.printf("UnionCore::getGenotypePosition(%s)\n",line);
        String[] tokens = line.split("\\t");
        // FORMAT is the ninth tab column of a VCF data line. Every field is scanned, so if the
        // flag appears twice, the last match wins, and -1 means it was not found.
        String formatSplit[] = tokens[8].split(":");

        int gtPos=-1;
        for(int f=0; f<formatSplit.length; f++)
        {
            if (formatSplit[f].equals(Consts.genotypeFieldFlag))
                gtPos = f;
        }

        System.out.printf("gtPos: %d\n",gtPos);

        return gtPos;
    }
}
