/*
 * Shows a text field and a list of match strings for a filter whose logic is a
 * MultiMatchFilterLogic. Pressing Enter in the field hands its text to addChoiceToList and redraws
 * the table. Double-, middle- or right-clicking a list row removes that choice by index and
 * redraws. The list shows nothing until connectChoices copies the logic's listOpts into a new
 * model, and reset swaps in an empty model.
 */
package vcf2;

import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class GUI_MultiMatchFilterComponent extends FilterGfx 
{
    JTextField      text;
    JList           list;
    /**
     * Null until connectChoices first runs; the JList starts with its own empty model.
     */
    DefaultListModel listModel;
    JScrollPane     scrollPane;
    
    public GUI_MultiMatchFilterComponent(Filter t_pFilter, String h)
    {
        super(t_pFilter, h);
        
        bottomHalfPanel.setLayout(new FlowLayout());
        text = new JTextField();
        text.setColumns(9);
        text.setFont(basicFont);
        bottomHalfPanel.add(text);
        text.setVisible(true);

        list = new JList();
        list.setFont(basicFont);
        list.setVisibleRowCount(5);
        list.setVisible(true);
        list.setToolTipText("Double-click / middle-click / right-click to remove item");
        scrollPane      = new JScrollPane(list);
        scrollPane.setVisible(true);
        bottomHalfPanel.add(scrollPane);
        

        // The text is passed as typed and the field keeps it afterwards.
        text.addKeyListener(new KeyAdapter() 
        {
            @Override
            public void keyPressed(KeyEvent e) 
            {
                int key = e.getKeyCode();
                if (key == KeyEvent.VK_ENTER) 
                {
                    System.out.println("ENTER pressed");
                    
                    // The cast needs the filter's logic to be a MultiMatchFilterLogic.
                    MultiMatchFilterLogic pMulti = (MultiMatchFilterLogic)pFilter.logic;
                    pMulti.addChoiceToList(text.getText());
                    
                    pFilter.pData.pGui.tablePanel.drawTable();
                }
            }
        });
        
        list.addMouseListener(new MouseAdapter() 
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
                    
                    MultiMatchFilterLogic pMulti = (MultiMatchFilterLogic)pFilter.logic;
                    // locationToIndex gives the nearest row, so -1 here means the list is empty.
                    if (index != -1)
                    {
                        // The list itself is left unchanged; the row goes away only when
                        // connectChoices rebuilds the model.
                        pMulti.removeChoiceByIndex(index);
                        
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
     * Each call makes a new model and fills it in the iteration order of listOpts, so row numbers
     * match the indexes given to removeChoiceByIndex.
     */
    public void connectChoices()
    {
              listModel = new DefaultListModel();
              list.setModel(listModel);
              
              MultiMatchFilterLogic pLogic = (MultiMatchFilterLogic)pFilter.logic;
              
              Iterator<String> iChoice = pLogic.listOpts.iterator();
              
              while(iChoice.hasNext())
              {
                  String next = iChoice.next();
                  System.out.printf("Adding %s to listModel\n", next);
                  listModel.addElement(next);
              }
              
              list.setVisible(true);
              this.revalidate();
    }
    
    @Override
    void reset()
    {
        text.setText("");
        // The listModel field still refers to the replaced model until connectChoices runs again.
        list.setModel(new DefaultListModel());
    }
}
