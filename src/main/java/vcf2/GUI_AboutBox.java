/*
 * Shows a small white window with the program name, version and contact email above a logo taken
 * from the ImageBucket under the key "logo". The frame builds both panels, sizes itself with pack
 * and becomes visible as soon as it is constructed, so creating one is enough to display it.
 */
package vcf2;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GUI_AboutBox extends JFrame {
    
    ImageBucket pImage;
    
    public GUI_AboutBox(ImageBucket t_pImage) {
        
        pImage = t_pImage;

            JPanel logoPanel = new JPanel();
            ImageIcon logoIcon = pImage.getImage("logo");
            JLabel logoLabel = new JLabel();
            logoPanel.setBackground(Color.WHITE);
            logoLabel.setIcon(logoIcon);
            logoLabel.setVisible(true);
            logoPanel.add(logoLabel);
            logoPanel.setVisible(true);
            
            JPanel textPanel = new JPanel();
            JLabel textLabel = new JLabel();
            // JLabel renders text starting with <html>, and <br> puts the email on a second line.
            textLabel.setText(String.format("<html>%s %s<br>%s</html>", Version.programName, Version.version, Version.email));
            textLabel.setVisible(true);
            textPanel.add(textLabel);
            textPanel.setVisible(true);
            textPanel.setBackground(Color.WHITE);
            super.setBackground(Color.WHITE);
                        
            super.add(textPanel,BorderLayout.NORTH);
            super.add(logoPanel,BorderLayout.CENTER);
            
            // pack runs after both panels are added so the frame is sized to fit them.
            super.pack();
            
            super.setVisible(true);

    }

    
}
