/*
 * Combo box that records its field's row index in the filter chooser.
 */
package vcf2;

import javax.swing.JComboBox;

public class GUI_FilterChooserComboBox extends JComboBox {

    /**
     * Same index as the matching check box in the chooser.
     */
    int number;
    String tag;
}
