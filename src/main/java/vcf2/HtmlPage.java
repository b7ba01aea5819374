/*
 * Opens a window titled with the program name that shows an HTML page from the classpath in a
 * read-only, scrolling editor pane. The scroll pane is 600 by 500 pixels, and the window is packed
 * and shown from the constructor. A path that matches no resource throws IOException before any
 * window content is built.
 */
package vcf2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * Window showing an HTML page from the classpath, such as /docs/mainHelp.html.
 */
public class HtmlPage extends JFrame
{
    JEditorPane editorPane;

    public HtmlPage(String path) throws IOException
    {
        super(Version.programName);
        System.out.printf("HtmlPage::HtmlPage(%s)\n", path);
        // A path starting with a slash is resolved from the classpath root; null means no such
        // resource.
        URL pUrl = HtmlPage.class.getResource(path);
        if (pUrl == null)
        {
            throw new IOException("Page not found: " + path);
        }
        editorPane = new JEditorPane(pUrl);
        editorPane.setEditable(false);

        JScrollPane scrollPane = new JScrollPane(editorPane);
        scrollPane.setPreferredSize(new Dimension(600, 500));
        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);
        pack();
        setVisible(true);
    }
}
