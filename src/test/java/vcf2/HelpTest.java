/*
 * Drives the help and about menu items and the filter chooser's help button, then finds the opened
 * page window by the URL it shows and checks its text. The page helper waits for the document to
 * fill, and the text helper reads that whole document as one string.
 */
package vcf2;

import static org.junit.Assert.assertTrue;

import javax.swing.JLabel;

import org.junit.Test;

public class HelpTest
{
    /**
     * Takes the first HtmlPage whose URL ends with the given path, then waits until its document
     * holds text, because the window can be found before its page has loaded.
     */
    static HtmlPage page(String t_path) throws Exception
    {
        HtmlPage page = AppDriver.find(HtmlPage.class, p -> p.editorPane.getPage().toString().endsWith(t_path));
        AppDriver.waitFor(t_path + " text", () -> page.editorPane.getDocument().getLength() > 0);
        return page;
    }

    static String text(HtmlPage t_page) throws Exception
    {
        return t_page.editorPane.getDocument().getText(0, t_page.editorPane.getDocument().getLength());
    }

    /** J11: the help buttons of the main window and of the filter chooser open their pages. */
    @Test(timeout = 60000)
    public void helpButtonsOpenHelpPages() throws Exception
    {
        VcfData pData = AppDriver.start();
        AppDriver.onEdt(() -> pData.pGui.menuBar.help.doClick());
        assertTrue(text(page("/docs/mainHelp.html")).contains("Filter panel"));

        GUI_FilterChooser chooser = AppDriver.openChooser(pData, AppDriver.res("a.vcf"));
        AppDriver.onEdt(() -> chooser.help.doClick());
        assertTrue(text(page("/docs/filterChooserHelp.html")).contains("multi-choice"));
    }

    /** J12: Extras > About shows the about page with the name, version and e-mail. */
    @Test(timeout = 60000)
    public void aboutShowsNameAndVersion() throws Exception
    {
        VcfData pData = AppDriver.start();
        AppDriver.onEdt(() -> pData.pGui.menuBar.about.doClick());
        HtmlPage about = page("/docs/aboutHelp.html");
        assertTrue(text(about).contains("viewer and filter for VCF"));
        JLabel label = AppDriver.find(JLabel.class, l -> l.getText() != null && l.getText().contains("VcfView 0.5.0.6"));
        assertTrue(label.getText().contains("alex.example@mail.example"));
        // The label is searched across all windows, so this check ties it to the about page window
        // and not to some other window.
        assertTrue(javax.swing.SwingUtilities.getWindowAncestor(label) == about);
    }
}
