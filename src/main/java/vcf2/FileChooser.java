package vcf2;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Modal file dialogs opened in the working folder, for opening and for saving. A typed name that
 * does not exist yet is returned as it is; the callers add extensions.
 */
public class FileChooser
{
    private static JFileChooser create(String t_title, String t_description, String t_ext, boolean t_multiple)
    {
        JFileChooser pChooser = new JFileChooser(new File(System.getProperty("user.dir")));
        pChooser.setDialogTitle(t_description);
        pChooser.setFileFilter(new ExtensionFileFilter(t_ext));
        pChooser.setMultiSelectionEnabled(t_multiple);
        return pChooser;
    }

    /**
     * Returns the chosen file, or null when cancelled.
     */
    public static File chooseSingle(String t_title, String t_description, String t_ext)
    {
        System.out.printf("FileChooser::chooseSingle(%s,%s,%s)\n", t_title, t_description, t_ext);
        JFileChooser pChooser = create(t_title, t_description, t_ext, false);
        if (pChooser.showDialog(null, t_title) != JFileChooser.APPROVE_OPTION)
        {
            return null;
        }
        return pChooser.getSelectedFile();
    }

    /**
     * Returns the chosen files, or null when cancelled.
     */
    public static File[] chooseMultiple(String t_title, String t_description, String t_ext)
    {
        System.out.printf("FileChooser::chooseMultiple(%s,%s,%s)\n", t_title, t_description, t_ext);
        JFileChooser pChooser = create(t_title, t_description, t_ext, true);
        if (pChooser.showDialog(null, t_title) != JFileChooser.APPROVE_OPTION)
        {
            return null;
        }
        return pChooser.getSelectedFiles();
    }
}
