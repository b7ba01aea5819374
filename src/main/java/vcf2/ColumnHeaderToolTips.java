/*
 * Keeps a table header's tooltip showing the text registered with setToolTip for the column under
 * the mouse. It must listen for mouse motion on a JTableHeader, since the event source is cast to
 * one, and it swaps the tip only when the pointer moves into another column.
 */
package vcf2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.HashMap;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Shows the tip of the column header under the mouse.
 */
public class ColumnHeaderToolTips extends MouseMotionAdapter
{
    /**
     * The column the header's tip was last set for; null at start and whenever the pointer is past
     * the last column.
     */
    TableColumn curCol;
    HashMap<TableColumn, String> tips = new HashMap<>();

    public void setToolTip(TableColumn col, String tooltip)
    {
        tips.put(col, tooltip);
    }

    @Override
    public void mouseMoved(MouseEvent evt)
    {
        JTableHeader header = (JTableHeader) evt.getSource();
        // getColumnIndexAtX gives -1 past the last column, so col becomes null and the map lookup
        // usually clears the tip.
        int index = header.getColumnModel().getColumnIndexAtX(evt.getX());
        TableColumn col = index >= 0 ? header.getColumnModel().getColumn(index) : null;
        if (col != curCol)
        {
            header.setToolTipText(tips.get(col));
            curCol = col;
        }
    }
}
