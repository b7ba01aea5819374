/*
 * Builds a JTable on the given model and overrides its per-cell render hook. Each unselected row
 * gets alternating white and pale blue backgrounds, and its text takes the SampleColorModule
 * colour for the value in that row's Sample column. Selected rows keep the default renderer's
 * look.
 */
package vcf2;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Builds the entry table: rows alternate between two light backgrounds, and a row's text takes
 * the colour of its sample.
 */
public class TableRenderer
{
    SampleColorModule pColor;
    Color evenColor = new Color(255, 255, 255);
    Color oddColor = new Color(235, 240, 250);

    public TableRenderer(SampleColorModule t_pColor)
    {
        pColor = t_pColor;
    }

    /**
     * The table works on the given model object itself.
     */
    public JTable createAlternating(DefaultTableModel model)
    {
        return new JTable(model)
        {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
            {
                Component c = super.prepareRenderer(renderer, row, column);
                if (isRowSelected(row))
                {
                    return c;
                }
                // Parity uses the view row, so the stripes stay in sequence after sorting or
                // filtering.
                c.setBackground(row % 2 == 0 ? evenColor : oddColor);
                Color sampleColor = null;
                int sampleColumn = model.findColumn("Sample");
                if (sampleColumn != -1)
                {
                    // The view row is mapped to the model row, so a sorted table reads the sample
                    // of the row actually shown.
                    Object sample = model.getValueAt(convertRowIndexToModel(row), sampleColumn);
                    if (sample != null)
                    {
                        sampleColor = pColor.getColorForSample(sample.toString());
                    }
                }
                // Without a Sample column, a value or a colour for it, the table's own foreground
                // is set, so a renderer component reused from an earlier row does not keep that
                // row's colour.
                c.setForeground(sampleColor != null ? sampleColor : getForeground());
                return c;
            }
        };
    }
}
