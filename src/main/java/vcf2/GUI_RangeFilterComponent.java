/*
 * Shows a Min field and a Max field that set the lower and upper bounds of a filter's
 * RangeFilterLogic. Pressing Enter or leaving a field reads its text. Integer text goes to
 * changeFrom or changeTo, and any other text sets Integer.MIN_VALUE or Integer.MAX_VALUE and puts
 * back the placeholder word. The table is then redrawn. Both handlers of a field run the same
 * steps, so pressing Enter and then leaving the field applies the value again.
 */
package vcf2;

import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class GUI_RangeFilterComponent extends FilterGfx 
{
    JTextField      toText;
    JTextField      fromText;
    
    // Min and max fields; non-integer input resets the bound to unlimited
    public GUI_RangeFilterComponent(Filter t_pFilter, String h)
    {
        super(t_pFilter, h);

        // Two rows with one column: fromText is added first, so Min sits above Max.
        bottomHalfPanel.setLayout(new GridLayout(2,1));
        // The placeholder words are not integers, so leaving an untouched field sets its bound to
        // the unlimited value.
        toText = new JTextField("Max");
        fromText = new JTextField("Min");
        toText.setColumns(9);
        fromText.setColumns(9);
        toText.setFont(basicFont);
        fromText.setFont(basicFont);
        bottomHalfPanel.add(fromText);
        bottomHalfPanel.add(toText);

        toText.setVisible(true);
        fromText.setVisible(true);

        toText.addKeyListener(new KeyAdapter() 
        {
            @Override
            public void keyPressed(KeyEvent e) 
            {
                int key = e.getKeyCode();
                if (key == KeyEvent.VK_ENTER) 
                {
                    System.out.println("ENTER pressed");
                    
                    // The cast needs the filter's logic to be a RangeFilterLogic.
                    RangeFilterLogic pRange = (RangeFilterLogic)pFilter.logic;
                    if (IntChecker.isInteger(toText.getText()))
                    {
                    pRange.changeTo(Integer.parseInt(toText.getText()));
                    }
                    else
                    {
                        // Integer.MAX_VALUE stands for no upper limit, and the text goes back to
                        // "Max" so the field shows that state.
                        pRange.changeTo(Integer.MAX_VALUE);
                        toText.setText("Max");
                    }

                    pFilter.pData.pGui.tablePanel.drawTable();
                }
            }
        });
        // Losing focus commits the typed value the same way Enter does, so it takes effect even
        // without Enter.
        toText.addFocusListener( new FocusListener() 
        {
            public void focusGained(FocusEvent e)
            {
                
            }
        
            public void focusLost(FocusEvent f)
            {
                System.out.println("ENTER pressed");

                RangeFilterLogic pRange = (RangeFilterLogic)pFilter.logic;
                if (IntChecker.isInteger(toText.getText()))
                {
                    pRange.changeTo(Integer.parseInt(toText.getText()));
                }
                else
                {
                    pRange.changeTo(Integer.MAX_VALUE);
                    toText.setText("Max");
                }

                pFilter.pData.pGui.tablePanel.drawTable();
            }
        });
        
        fromText.addKeyListener(new KeyAdapter() 
        {
            @Override
            public void keyPressed(KeyEvent e) 
            {
                int key = e.getKeyCode();
                if (key == KeyEvent.VK_ENTER) 
                {
                    System.out.println("ENTER pressed");
                    
                    RangeFilterLogic pRange = (RangeFilterLogic)pFilter.logic;
                    if (IntChecker.isInteger(fromText.getText()))
                    {
                        pRange.changeFrom(Integer.parseInt(fromText.getText()));
                    }
                    else
                    {
                        // Integer.MIN_VALUE stands for no lower limit; for example, typing "abc"
                        // and pressing Enter sets the bound to Integer.MIN_VALUE and shows "Min"
                        // again.
                        pRange.changeFrom(Integer.MIN_VALUE);
                        fromText.setText("Min");
                    }

                    pFilter.pData.pGui.tablePanel.drawTable();
                }
            }
        });
        
        fromText.addFocusListener( new FocusListener() 
        {
            public void focusGained(FocusEvent e)
            {
                
            }
        
            public void focusLost(FocusEvent f)
            {
                System.out.println("ENTER pressed");

                RangeFilterLogic pRange = (RangeFilterLogic)pFilter.logic;
                if (IntChecker.isInteger(fromText.getText()))
                {
                    pRange.changeFrom(Integer.parseInt(fromText.getText()));
                }
                else
                {
                    pRange.changeFrom(Integer.MIN_VALUE);
                    fromText.setText("Min");
                }

                pFilter.pData.pGui.tablePanel.drawTable();
            }
        });
    }

    /**
     * Leaves both fields and the logic's bounds as they are.
     */
    @Override
    void reset()
    {
        
    }
}
