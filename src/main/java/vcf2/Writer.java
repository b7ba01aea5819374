package vcf2;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/** Abstract class for exporters. */
public abstract class Writer
{
    /** File to write to. */
    File file;
    
    /** Data to write. */
    VcfData pData;
    
    /** File extension to use (derived from file type). */
    String fileExtension;
    
    /** Constructor for Writer Class.
     * @param t_outFile File to write to.
     * @param t_pData Data to write.
     * @param t_fileExtension File extension to write.
     */
    public Writer(File t_outFile, VcfData t_pData, String t_fileExtension)
    {
        file = t_outFile;
        pData = t_pData;
        // Subclasses write to file's path plus "." plus this, so give it without a leading dot;
        // file out with "csv" writes out.csv.
        fileExtension=t_fileExtension;
    }
    
    /**
     * PrintWriter keeps write errors to itself, so ask it, or a short file would pass as a whole
     * one.
     */
    static void checkWritten(PrintWriter t_out, String t_fileName) throws IOException
    {
        if (t_out.checkError())
        {
            throw new IOException("Could not write " + t_fileName);
        }
    }

    /** Entry point for export process. */
    public abstract void export() throws IOException;
    
    /** Entry point for export of fixed config process. */
    public abstract void exportFixed() throws IOException;
}
