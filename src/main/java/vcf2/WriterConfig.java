/*
 * Writes the field and filter setup as tab-separated text, one line per entry field. Each line
 * holds the header, from and columnNum, then the filter type and its settings, or "none" when the
 * field has no active filter. The GUI is locked for the whole write and unlocked in finally, even
 * when writing fails. exportFixed writes no file and only shows a warning dialog.
 */
package vcf2;

import java.awt.Container;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/** Exporter which writes the field and filter configuration.
 */
class WriterConfig extends Writer
{

    public WriterConfig(File t_outFile, VcfData t_pData, String t_fileExtension)
    {
        super(t_outFile, t_pData, t_fileExtension);
    }

    
    @Override
    public void export() throws IOException
    {
        System.out.println("\n->WriterConfig::export()");
        pData.pGui.lock();
        String partialStr;
        
        // The output name is the file path plus "." plus the extension, so "setup" with extension
        // "cfg" becomes "setup.cfg".
        try (FileWriter outFile = new FileWriter(file.toString() + "." + fileExtension);
            PrintWriter out = new PrintWriter(outFile))
        {
        
            for (int f=0;f<pData.entryFields.size();f++)
            {   
                EntryField field = pData.entryFields.get(f);
                Filter filter = null;
            
                // The filter is found by header, not by position; if several filters share the
                // header, the last one found is used.
                for (int fi=0;fi<pData.entryFilters.size();fi++)
                {
                    if (pData.entryFilters.get(fi) != null)
                    {
                        if (pData.entryFilters.get(fi).pEntryField.header.equals(field.header))
                        {
                            filter = pData.entryFilters.get(fi);
                        }
                    }
                }
            
                // These three columns have no line end yet; each branch below finishes the line
                // with its own filter columns and newline.
                out.printf("%s\t%s\t%s",field.header,field.from,field.columnNum);
            
                // A filter that exists but is not active is written as "none", the same as a field
                // that has no filter.
                if (filter!=null && filter.logic.active)
                {
                    if (field.filterType.equals("match"))
                    {
                        // The cast relies on the class of the filter logic matching the field's
                        // filterType; a mismatch throws ClassCastException.
                        final MatchFilterLogic matchFilter = (MatchFilterLogic) filter.logic;

                        if (matchFilter.partial)
                        {
                            partialStr = "partial";
                        }
                        else 
                        {
                            partialStr = "exact";
                        }
                        // Written as a tab, "match", the match text, then "partial" or "exact".
                        out.printf("\tmatch\t%s\t%s\n",matchFilter.match,partialStr);
                    }
                    else if (field.filterType.equals("range"))
                    {
                        final RangeFilterLogic rangeFilter = (RangeFilterLogic) filter.logic;
                        // %d needs from and to to be integer values; any other type makes printf
                        // throw.
                        out.printf("\trange\t%d\t%d\n",rangeFilter.from,rangeFilter.to);
                    }  
                    else if (field.filterType.equals("choice"))
                    {
                        final ChoiceFilterLogic choiceFilter = (ChoiceFilterLogic) filter.logic;
                        out.printf("\tchoice\t%s\n",choiceFilter.currentMatch);
                    }
                    else if (field.filterType.equals("multi-match"))
                    {
                        final MultiMatchFilterLogic multiMatchFilter = (MultiMatchFilterLogic) filter.logic;
                        // Options are appended in list order, each after a tab, so options A and B
                        // give "\tmulti-match\tA\tB".
                        String multiStr = "\tmulti-match";
                    
                        for (int c=0;c<multiMatchFilter.listOpts.size();c++)
                        {
                            multiStr+="\t";
                            multiStr+=multiMatchFilter.listOpts.get(c);
                        }
                    
                        multiStr+="\n";
                        out.print(multiStr);
                    }
                    else if (field.filterType.equals("multi-choice"))
                    {
                        final MultiChoiceFilterLogic multiChoiceFilter = (MultiChoiceFilterLogic) filter.logic;
                        String multiStr = "\tmulti-choice";
                    
                        for (int c=0;c<multiChoiceFilter.selected.size();c++)
                        {
                            multiStr+="\t";
                            multiStr+=multiChoiceFilter.selected.get(c);
                        }
                    
                        multiStr+="\n";
                        out.print(multiStr);
                    }
                    else if (field.filterType.equals("none"))
                    {
                        out.printf("\tnone\n");
                    }
                    else
                    {
                        // An unknown type is only logged to the console, and nothing more is
                        // written for this field.
                        System.out.printf("Unknown filter found during export : %s\n",field.filterType);
                    }
                }
                else 
                {
                    out.printf("\tnone\n");
                }
            }
                
            // checkError flushes the writer first, so a failed write of buffered lines surfaces
            // here as an IOException, before the writer is closed.
            checkWritten(out, file + "." + fileExtension);
        }
        finally
        {
            pData.pGui.unlock();
        }
    }

    /**
     * Writes no file; it shows a warning that the config is already saved, with a 1-by-1 frame
     * that is never made visible as the dialog's parent.
     */
    @Override
    public void exportFixed() 
    {   
        JFrame frame = new JFrame("Oops");
        frame.setSize(1,1);
        
        Container pane = frame.getContentPane();
        pane.setLayout(null);
        JOptionPane optPane = new JOptionPane();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        pane.add(optPane);
        
        JOptionPane.showMessageDialog(frame,"Config already saved","No Save Required",JOptionPane.WARNING_MESSAGE);
    }
        
}
