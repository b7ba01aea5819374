/*
 * Shows a filter panel with a combo box of possible values on the left and a list of chosen values
 * on the right, both driven by the filter's MultiChoiceFilterLogic. Picking an entry in the box
 * hands it to addPossibleToSelected and redraws the table. Double-, middle- or right-clicking a
 * list row removes that entry by its index and redraws. Neither widget reads the logic on its own:
 * addPossiblesToComboBox and addSelectedToList rebuild them from the logic's possibles and
 * selected collections. The filling flag is shared between the fill method and the combo listener.
 */
package vcf2;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class GUI_MultiChoiceFilterComponent extends FilterGfx 
{
    JComboBox       possiblesComboBox;
    JList           selectedList;
    JScrollPane     listScrollPane;
       
    /**
     * Model behind selectedList, filled in the iteration order of the logic's selected collection,
     * so a clicked row number also serves as an index into that collection.
     */
    DefaultListModel mSelectedList;
    
    // Set while addPossiblesToComboBox fills the box, which selects its first item on its own.
    boolean filling;
       
    public GUI_MultiChoiceFilterComponent(Filter t_pFilter, String h)
    {
        super(t_pFilter, h);
              
        // One row and two columns give two equal cells: the combo box on the left and the list on
        // the right.
        bottomHalfPanel.setLayout(new GridLayout(1,2));
        JPanel bottomLeft   = new JPanel();
        JPanel bottomRight  = new JPanel();
        
        possiblesComboBox = new JComboBox();
        possiblesComboBox.setFont(basicFont);
        bottomLeft.add(possiblesComboBox);
        bottomHalfPanel.add(bottomLeft);
        possiblesComboBox.setVisible(true);
        
        selectedList = new JList();
        selectedList.setFont(basicFont);
        selectedList.setVisible(true);
        selectedList.setToolTipText("Double-click / middle-click / right-click to remove item");
        
        listScrollPane  = new JScrollPane(selectedList);
        listScrollPane.setVisible(true);
        bottomRight.add(listScrollPane);
        bottomHalfPanel.add(bottomRight);
        
        mSelectedList = new DefaultListModel();
        selectedList.setModel(mSelectedList);
        selectedList.setVisibleRowCount(5);
        
        // The same 100 by 100 pixel preferred size is given to both halves, to the list and to its
        // scroll pane.
        Dimension d = new Dimension(100, 100);
        
        bottomRight.setPreferredSize(d);
        bottomLeft.setPreferredSize(d);
        bottomRight.validate();
        bottomLeft.validate();
        bottomHalfPanel.validate();
        selectedList.setPreferredSize(d);
        listScrollPane.setPreferredSize(d);
        
        this.validate();
        
        possiblesComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                combo_ActionPerformed(evt);
            }
            private void combo_ActionPerformed(ActionEvent evt)
            {
                // The cast needs the filter's logic to be a MultiChoiceFilterLogic, or each combo
                // event throws ClassCastException.
                MultiChoiceFilterLogic pMultiChoice = (MultiChoiceFilterLogic)pFilter.logic;

                // With no items, getSelectedItem returns null. This listener can fire while the
                // box is empty, for example after removeAllItems, and the count check keeps that
                // null from reaching the logic. Nor is a selection made while the box is filled.
                if (possiblesComboBox.getItemCount() > 0 && !filling)
                {
                    pMultiChoice.addPossibleToSelected((String)possiblesComboBox.getSelectedItem());
                }

                // The redraw runs on every action event, including those fired while filling or on
                // an empty box, even when nothing was added.
                if (pFilter.pData.pGui.tablePanel != null)
                {
                    pFilter.pData.pGui.tablePanel.drawTable();
                }
                else
                {
                    System.out.println("SOMETHING IS NULL IN GUI_MULTICHOICEFILTERCOMPONENT");
                }
            }
        });
        
        selectedList.addMouseListener(new MouseAdapter() 
        {
            @Override
            public void mouseClicked(MouseEvent evt) 
            {
                JList list = (JList)evt.getSource();
                if (evt.getClickCount() >= 2 || evt.getButton() == MouseEvent.BUTTON2 || evt.getButton() == MouseEvent.BUTTON3) 
                {
                    // Double-click, middle-click or right-click detected
                    int index = list.locationToIndex(evt.getPoint());
                    System.out.printf("DoubleClick: %d\n", index);
                    
                    MultiChoiceFilterLogic pMultiChoice = (MultiChoiceFilterLogic)pFilter.logic;
                    
                    // JList.locationToIndex returns the nearest row rather than the row strictly
                    // under the pointer, and gives -1 only when the list has no rows.
                    if (index != -1)
                    {
                        // The list model is left as it is here, so the removed row stays on screen
                        // until addSelectedToList rebuilds it; until then, row numbers may not
                        // match the logic's collection.
                        pMultiChoice.removeSelectedByIndex(index);
                        
                        if (pFilter.pData.pGui.tablePanel != null)
                        {
                            pFilter.pData.pGui.tablePanel.drawTable();
                        }
                    }
                } 
             }
         });
    }

    /**
     * Replaces the box's items with the logic's possibles in iteration order, and sets filling for
     * the duration so that the events this fires select nothing.
     */
    void addPossiblesToComboBox()
    {
              filling = true;
              // Clearing first stops items from piling up when this is called more than once.
              possiblesComboBox.removeAllItems();
              
              MultiChoiceFilterLogic pMultiChoice = (MultiChoiceFilterLogic)pFilter.logic;
              
              Iterator<String> iPossible = pMultiChoice.possibles.iterator();

              while(iPossible.hasNext())
              {
                  possiblesComboBox.addItem(iPossible.next());
              }
              filling = false;
              
              this.revalidate();
    }

    /**
     * Rebuilds the visible list from the logic's selected collection, so the rows match it again
     * after a change.
     */
    void addSelectedToList()
    {
              mSelectedList.clear();
              
              MultiChoiceFilterLogic pMultiChoice = (MultiChoiceFilterLogic)pFilter.logic;
              
              Iterator<String> iSelected = pMultiChoice.selected.iterator();
              while(iSelected.hasNext())
              {
                  mSelectedList.addElement(iSelected.next());
              }
              
              selectedList.setVisible(true);
              this.revalidate();
    }
       
    @Override
    void reset()
    {
        // Only the widgets are emptied and the logic's collections are left alone. When
        // removeAllItems fires an event, the listener sees an empty box and only redraws.
        possiblesComboBox.removeAllItems();
        mSelectedList.clear();
    }
}
