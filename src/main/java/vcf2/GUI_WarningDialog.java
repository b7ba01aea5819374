/*
 * Logs the title and message, then shows a modal warning box with no parent, blocking the caller
 * until closed.
 */
package vcf2;

import javax.swing.JOptionPane;

/**
 * Modal warning message box.
 */
public class GUI_WarningDialog
{
    public static void display(String t_title, String t_message)
    {
        System.out.printf("GUI_WarningDialog::display(%s,%s)\n", t_title, t_message);
        JOptionPane.showMessageDialog(null, t_message, t_title, JOptionPane.WARNING_MESSAGE);
    }
}
