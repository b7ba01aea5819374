/*
 * Match filter widget: a text field and a partial-match check box placed in the bottom half of the
 * FilterGfx panel. Pressing Enter, leaving the field or toggling the box each casts the filter's
 * logic to MatchFilterLogic, passes it the current text through changeMatch and redraws the table
 * through pFilter.pData.pGui, so the filter's logic must be a MatchFilterLogic.
 */
package vcf2;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

public class GUI_MatchFilterComponent extends FilterGfx {

    JTextField text;
    JCheckBox partialMatch;
    boolean partial;

    /**
     * The filter's data and its window must exist before any listener fires, since every redraw
     * goes through pFilter.pData.pGui.tablePanel.
     */
    public GUI_MatchFilterComponent(Filter t_pFilter, String title) {
        super(t_pFilter, title);
        text = new JTextField();
        text.setColumns(9);
        text.setFont(basicFont);

        partialMatch = new JCheckBox("Partial Match?");
        partialMatch.setSelected(false);


        bottomHalfPanel.add(text);
        bottomHalfPanel.add(partialMatch);
        text.setVisible(true);
        partialMatch.setVisible(true);

        // Enter applies the match without leaving the field; leaving it afterwards applies the
        // same text a second time through focusLost.
        text.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                int key = e.getKeyCode();
                if (key == KeyEvent.VK_ENTER) {
                    System.out.println("ENTER pressed");
                    MatchFilterLogic pMatch = (MatchFilterLogic) pFilter.logic;
                    pMatch.changeMatch(text.getText());
                    pFilter.pData.pGui.tablePanel.drawTable();
                }
            }
        });
        text.addFocusListener(
                new FocusListener() {

                    //When you leave, turn back and apply the match
                    public void focusLost(FocusEvent e) {
                        text.setBackground(Color.WHITE);
                        MatchFilterLogic pMatch = (MatchFilterLogic) pFilter.logic;
                        pMatch.changeMatch(text.getText());
                        pFilter.pData.pGui.tablePanel.drawTable();
                    }

                    //Turn text field yellow 
                    public void focusGained(FocusEvent e) {
                        text.setBackground(Color.YELLOW);
                    }
                });
        //Implement listener on check box. Cannot use addKeyListener, since you
        //cannot type in it
        partialMatch.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent evt) {
                        partial_ActionPerformed(evt);
                    }

                    private void partial_ActionPerformed(java.awt.event.ActionEvent evt) {
                        MatchFilterLogic pMatch = (MatchFilterLogic) pFilter.logic;
                        // The partial flag is set before changeMatch so the text is re-applied
                        // under the new mode; ticking the box with the text unchanged still
                        // recomputes and redraws.
                        pMatch.partial = partialMatch.isSelected();
                        pMatch.changeMatch(text.getText());
                        System.out.printf("Partial Check for %s active? %s\n",
                                this, partialMatch.isSelected());
                        pFilter.pData.pGui.tablePanel.drawTable();
                    }
                });


    }

    /**
     * Nothing is cleared here; the text and the box keep their contents.
     */
    @Override
    void reset() {
    }
}
