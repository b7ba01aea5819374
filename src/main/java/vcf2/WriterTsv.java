/*
 * Exports entries as tab-separated text, in the same column order as the CSV writer and with the
 * same filtered and fixed-config variants. Values are written as they are, with no quoting.
 */
package vcf2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;

/** Exporter which writes loaded data to tab-separated variable format.
 */
public class WriterTsv extends Writer
{
    
    public WriterTsv(File t_outFile, VcfData t_pData, String t_fileExtension)
    {
        super(t_outFile, t_pData, t_fileExtension);
    }

    /** Writes file. */
    @Override
    public void export() throws IOException
    {
        System.out.println("\n->WriterTsv::export()");
        pData.pGui.lock();
        
        try (FileWriter outFile = new FileWriter(file.toString() + "." + fileExtension);
            PrintWriter out = new PrintWriter(outFile))
        {
        
            // get order of headers
        
            ArrayList<Integer> order = pData.getIndexedColumnOrder();
        
            // print headers
            String header = "";
        
            // Each header is prefixed with a tab and substring(1) removes the first one, so [1, 0]
            // over headers CHROM, POS gives "POS\tCHROM"; an empty order makes substring(1) throw.
            for (int h=0;h<order.size();h++)
            {
                header+="\t";
                header+=(pData.entryFields.get(order.get(h)).header);
            }
        
            out.println(header.substring(1));
        
            Iterator<VcfEntry> iEntry = pData.entryList.iterator();
        
            // print entries        
            while (iEntry.hasNext())
            {
                final VcfEntry pEntry = iEntry.next();
            
                // Only entries for which passFilter returns true are written.
                if (pEntry.passFilter())
                {
                    String entryLine = "";
                
                    for (int h=0;h<order.size();h++)
                    {
                        entryLine+="\t";
                        // A null value leaves an empty field, so the row keeps one column per
                        // index in the order.
                        if (pEntry.data.get(order.get(h))!=null)
                        {
                            entryLine+=pEntry.data.get(order.get(h));
                        }
                    }
                
                    out.println(entryLine.substring(1));
                }  
            }
                
            // checkError flushes the buffered lines and reports any write failure as an
            // IOException before the writer is closed.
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
        System.out.println("\n->WriterTsv::exportFixed()");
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
                header+="\t";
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

                // No filter is applied here, so every entry is written.
                for (int h=0;h<order.size();h++)
                {
                    entryLine+="\t";
                    if (pEntry.data.get(order.get(h))!=null)
                    {
                        entryLine+=pEntry.data.get(order.get(h));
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
