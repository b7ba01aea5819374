/*
 * Exports entries as comma-separated text, with columns in the order given by
 * VcfData.getIndexedColumnOrder. export writes only entries that pass their filters and takes
 * header names from entryFields. exportFixed writes every entry and takes header names from
 * pFixedConfig.fields. Both methods lock the GUI during the write and unlock it in finally.
 */
package vcf2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;

public class WriterCsv extends Writer
{

    public WriterCsv(File t_outFile, VcfData t_pData, String t_fileExtension)
    {
        super(t_outFile, t_pData, t_fileExtension);
    }

    /**
     * A value holding a comma or a quote is put in quotes, its quotes doubled, so that
     * it stays one cell: 0.5,0.3 becomes "0.5,0.3".
     */
    static String quote(String t_value)
    {
        // A value holding neither a comma nor a quote is written unchanged.
        if (t_value.contains(",") || t_value.contains("\""))
        {
            return "\"" + t_value.replace("\"", "\"\"") + "\"";
        }
        return t_value;
    }

    @Override
    public void export() throws IOException
    {
        System.out.println("\n->WriterCsv::export()");
        pData.pGui.lock();
        
        try (FileWriter outFile = new FileWriter(file.toString() + "." + fileExtension);
            PrintWriter out = new PrintWriter(outFile))
        {
        
            // get order of headers
        
            ArrayList<Integer> order = pData.getIndexedColumnOrder();
        
            // print headers
            String header = "";
        
            // Each name is prefixed with a comma and substring(1) drops the first one, so indices
            // [1, 0] over headers CHROM, POS give "POS,CHROM". The order must not be empty, since
            // substring(1) of an empty string throws.
            for (int h=0;h<order.size();h++)
            {
                header+=",";
                header+=(pData.entryFields.get(order.get(h)).header);
            }
        
            out.println(header.substring(1));
        
            Iterator<VcfEntry> iEntry = pData.entryList.iterator();
        
            // print entries        
            while (iEntry.hasNext())
            {
                final VcfEntry pEntry = iEntry.next();
            
                // Entries rejected by any of their field filters are left out of the file.
                if (pEntry.passFilter())
                {
                    String entryLine = "";
                
                    for (int h=0;h<order.size();h++)
                    {
                        entryLine+=",";
                        // A null value leaves an empty cell, so values A, null, C become "A,,C".
                        if (pEntry.data.get(order.get(h))!=null)
                        {
                            entryLine+=quote(pEntry.data.get(order.get(h)));
                        }
                    }
                
                    out.println(entryLine.substring(1));
                }  
            }
                
            // checkError flushes the writer and turns any failure on the buffered output into an
            // IOException.
            checkWritten(out, file + "." + fileExtension);
        }
        finally
        {
            pData.pGui.unlock();
        }
    }
    
    @Override
    public void exportFixed() throws IOException
    {
        System.out.println("\n->WriterCsv::exportFixed()");
        pData.pGui.lock();
        
        try (FileWriter outFile = new FileWriter(file.toString() + "." + fileExtension);
            PrintWriter out = new PrintWriter(outFile))
        {
        
            // get order of headers
        
            ArrayList<Integer> order = pData.getIndexedColumnOrder();
        
            // print headers
            String header = "";
            // The column order is computed a second time only to log its size.
            System.out.printf("Order Size: %d, %d\n",order.size(),pData.getIndexedColumnOrder().size());
            for (int h=0;h<order.size();h++)
            {
                header+=",";
                // Header names come from pFixedConfig.fields, which getIndexedColumnOrder indexes
                // once a fixed config is loaded.
                header+=(pData.pFixedConfig.fields.get(order.get(h)).header);
            }
        
        
            out.println(header.substring(1));
        
            Iterator<VcfEntry> iEntry = pData.entryList.iterator();
        
            // print entries        
            while (iEntry.hasNext())
            {
                final VcfEntry pEntry = iEntry.next();

                String entryLine = "";

                // Unlike export, no filter is applied here, so every entry is written.
                for (int h=0;h<order.size();h++)
                {
                    entryLine+=",";
                    if (pEntry.data.get(order.get(h))!=null)
                    {
                        entryLine+=quote(pEntry.data.get(order.get(h)));
                    }
                }

                out.println(entryLine.substring(1));

            }
                
            checkWritten(out, file + "." + fileExtension);
        }
        finally
        {
            pData.pGui.unlock();
        }
    }
}
