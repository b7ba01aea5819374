/*
 * Borderless, icon-only button that opens its help link in an HtmlPage when clicked.
 */
package vcf2;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.text.BadLocationException;

public class GUI_HelpButton extends JButton {

    /**
     * Static, so all instances share one icon, and each constructor call reassigns it from the
     * image bucket.
     */
    static ImageIcon iconImage;
    ImageBucket pImage;
    String link;

    public GUI_HelpButton(String link, ImageBucket image) {
        super();
        pImage = image;
        iconImage = pImage.getImage("help");
        this.link = link;
        super.setIcon(iconImage);
        super.setBorderPainted(false);
        super.setContentAreaFilled(false);
        // Failures from opening the page are logged rather than thrown out of the click handler.
        super.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                try {
                    help_ActionPerformed(evt);
                } catch (MalformedURLException ex) {
                    Logger.getLogger(GUI_HelpButton.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(GUI_HelpButton.class.getName()).log(Level.SEVERE, null, ex);
                } catch (BadLocationException ex) {
                    Logger.getLogger(GUI_HelpButton.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            private void help_ActionPerformed(java.awt.event.ActionEvent evt) throws BadLocationException, MalformedURLException, IOException {
                // Reads the link from the outer button's field at click time.
                new HtmlPage(GUI_HelpButton.this.link);
            }
        });
    }

}
