/*
 * Base panel for one filter's controls: a top row holding the bold blue field name and a "Filter?"
 * check box, and a bottom panel that subclasses fill with filter-specific controls. Ticking or
 * clearing the box sets the owning Filter's logic active flag and redraws the table, so the change
 * applies at once. Subclasses supply reset.
 */
package vcf2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public abstract class FilterGfx extends JPanel
{
    
    Filter pFilter;
    JLabel header;
    JCheckBox checkBox;        //Do we want to filter on this column?

    JPanel topHalfPanel;       //contains the headerLabel for the Filter type and the checkbox
    JPanel bottomHalfPanel;    //contains the filter-specific controls
    
    Font basicFont;
    Font headerFont;

    public FilterGfx(Filter t_pFilter, String h)
    {
        System.out.printf("\n->FilterGfx::FilterGfx(%s,%s)\n",t_pFilter,h);

        pFilter = t_pFilter;
        header = new JLabel(h);
        checkBox = new JCheckBox("Filter?");
        topHalfPanel = new JPanel();
        bottomHalfPanel = new JPanel();

        headerFont = new Font(header.getFont().getName(), Font.BOLD,   header.getFont().getSize());
        // The plain font is two points smaller than the label's default and is used for the check
        // box.
        basicFont =  new Font(header.getFont().getName(), Font.PLAIN, header.getFont().getSize() - 2);

        header.setFont(headerFont);
        header.setForeground(Color.BLUE);
        header.setHorizontalAlignment(SwingConstants.CENTER);

        checkBox.setFont(basicFont);

        setLayout(new BorderLayout());
        // One row, two equal cells: the field name on the left, the check box on the right.
        topHalfPanel.setLayout(new GridLayout(1, 2));


        topHalfPanel.add(header);
        topHalfPanel.add(checkBox);

        add(topHalfPanel, BorderLayout.NORTH);
        add(bottomHalfPanel, BorderLayout.CENTER);


        header.setVisible(true);
        checkBox.setVisible(true);
        setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        setVisible(true);

        checkBox.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                check_ActionPerformed(evt);
            }

            private void check_ActionPerformed(ActionEvent evt)
            {
                // Filters are built with inactive logic, so this box is what turns a filter on; it
                // relies on the Filter having set logic alongside this panel.
                pFilter.logic.active=checkBox.isSelected();
                System.out.printf("Filter Check for %s active? %s\n",this,checkBox.isSelected());
                pFilter.pData.pGui.tablePanel.drawTable();
            }
        });
    }

    abstract void reset();
}
