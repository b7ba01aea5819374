/*
 * Lets a file chooser show directories and files whose names end with suffix, described as
 * *.suffix; the match is a case-sensitive endsWith.
 */
package vcf2;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter {

    String suffix;
    
    public ExtensionFileFilter(String t_suffix)
    {
        suffix=t_suffix;
    }

    @Override
    public boolean accept(File file)
    {
        String filename = file.getName();
        return filename.endsWith(suffix) || file.isDirectory();
    }

    @Override
    public String getDescription()
    {
        return String.format("*.%s",suffix);
    }
}
