/*
 * Provides the drop-down widget for a single-choice filter: choosing an item sends the text to the
 * filter's ChoiceFilterLogic through changeMatch and then redraws the table. connectChoices
 * refills the box from that logic's options, and reset empties it. Both the listener and
 * connectChoices cast pFilter.logic to ChoiceFilterLogic, so this component needs a filter
 * carrying that logic type.
 */
package vcf2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JComboBox;

public class GUI_ChoiceFilterComponent extends FilterGfx {
    
    JComboBox comboBox;
    
    public GUI_ChoiceFilterComponent(Filter t_pFilter, String h) {
        
        super(t_pFilter, h);
        
        comboBox = new JComboBox();
        comboBox.setFont(basicFont);
                
        bottomHalfPanel.add(comboBox);
        
        comboBox.setVisible(true);
                
        comboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                combo_ActionPerformed(evt);
            }
            
            private void combo_ActionPerformed(ActionEvent evt) {
            
                ChoiceFilterLogic pChoice = (ChoiceFilterLogic)pFilter.logic;
                
                // With no items, changeMatch is skipped but the table is still redrawn.
                if (comboBox.getItemCount() > 0) {
                    pChoice.changeMatch((String) comboBox.getSelectedItem());                    
                }
               
                if (pFilter.pData.pGui.tablePanel != null) {
                    pFilter.pData.pGui.tablePanel.drawTable();
                } else {
                    System.out.println("SOMETHING IS NULL IN GUI_CHOICEFILTERCOMPONENT");
                }
            }                
        });
        
    }

    public void connectChoices() {
        
        System.out.println("THIS IS USED IN GUI");
        
        // Clearing first means repeated calls do not duplicate options.
        comboBox.removeAllItems();
        
        ChoiceFilterLogic pLogic = (ChoiceFilterLogic) pFilter.logic;
        Iterator <String> iChoice = pLogic.options.iterator();
        while (iChoice.hasNext()) {
            comboBox.addItem(iChoice.next());
        }
        
        // Revalidating lays the panel out again now that the box holds new items.
        this.revalidate();
    }
    
    void reset(){
        comboBox.removeAllItems();
    }    

}
