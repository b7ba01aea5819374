/*
 * Check box that records its field's row index in the filter chooser.
 */
package vcf2;

import javax.swing.JCheckBox;

public class GUI_FilterChooserCheckBox extends JCheckBox {

    /**
     * Index into the chooser's parallel arrays, set in buildPanel.
     */
    int number;

    GUI_FilterChooserCheckBox(String checkLabel) {
        super(checkLabel);
    }
}
