/*
 * Runs one export as a Runnable. run asks the user for a target file with the extension matching
 * exportType and builds the writer for it: 0 for VCF, 1 for CSV, 2 for TSV and 10 for a fixed
 * config. A loaded fixed config makes it call the writer's exportFixed, otherwise export; an
 * IOException from either is logged and shown in a warning dialog.
 */
package vcf2;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DataExporter implements Runnable
{
    VcfData pData;
    int exportType;
    
    public DataExporter(VcfData t_pData,int t_exportType)
    {
        pData=t_pData;
        exportType=t_exportType;
    }
    
    @Override public void run()
    {
        File file=null;
        Writer writer=null;

        switch(exportType)
        {
            // Each writer is given the chosen file, the shared data and its extension; a cancelled
            // chooser returns null and leaves writer unset.
            case 0:
                file=FileChooser.chooseSingle("Save with prefix","Export as original filename plus user-provided prefix",Consts.vcfExt);
                if (file != null)
                {
                    writer=new WriterVcf(file,pData,Consts.vcfExt);                    
                }
                
                break;
            case 1:
                file=FileChooser.chooseSingle("Save as","Export as .csv",Consts.csvExt);   
                if (file != null)
                {
                    writer=new WriterCsv(file,pData,Consts.csvExt);                    
                }
                
                break;
            case 2:
                file=FileChooser.chooseSingle("Save as","Export as .tsv",Consts.tsvExt);       
                if (file != null)
                {
                    writer=new WriterTsv(file,pData,Consts.tsvExt);
                }
                break;
            case 3:
                file=FileChooser.chooseSingle("Save as","Export as Excel workbook",Consts.xlsExt);
                
                break;
            case 10:
                file=FileChooser.chooseSingle("Save as","Export as fixed config",Consts.fixedConfigExt);
                if (file != null)
                {
                    writer=new WriterConfig(file,pData,Consts.fixedConfigExt);
                }
                break;
        }

        // This choice between fixed and plain export depends only on whether a fixed config is
        // loaded, not on exportType.
        if (pData.pFixedConfig.configLoaded)
        {
            System.out.println("config loaded");
            try
            {
                // Nothing is written when no file was chosen, or no writer serves the type.
                if(writer != null)
                    writer.exportFixed();
            }
            catch (IOException ex)
            {
                // Write errors are logged and shown to the user.
                Logger.getLogger(DataExporter.class.getName()).log(Level.SEVERE, null, ex);
                GUI_WarningDialog.display("Error", "Export failed: " + ex.getMessage());
            }
        }
        else
        {
            System.out.println("config not loaded");
            try
            {
                if(writer != null)
                    writer.export();
            }
            catch (IOException ex)
            {
                Logger.getLogger(DataExporter.class.getName()).log(Level.SEVERE, null, ex);
                GUI_WarningDialog.display("Error", "Export failed: " + ex.getMessage());
            }
        }
    }
}
