package vcf2;

import java.util.EventListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;

/**
 * Defines the requirements for an object
 * that can listen for changes to a
 * <code>TableColumnModel</code>.
 *
 */

public interface TableColumnModelListener extends EventListener {

    /**
     *
     * Indicates a column was added
     * to the <code>TableColumnModel</code>.
     *
     * @param e an event indicating a column was added to the model
     *
     * @see TableColumnModelEvent
     *
     */
    public void columnAdded(TableColumnModelEvent e);

    /**
     *
     * Indicates a column was removed
     * from the <code>TableColumnModel</code>.
     *
     * @param e an event indicating a column was removed from the model
     *
     * @see TableColumnModelEvent
     *
     */
    public void columnRemoved(TableColumnModelEvent e);

    /**
     *
     * Indicates a column was repositioned.
     *
     * @param e an event indicating a column was moved in the model
     *
     * @see TableColumnModelEvent
     *
     */
    public void columnMoved(TableColumnModelEvent e);

    /**
     *
     * Indicates a column was moved due to a margin change.
     *
     * @param e an event indicating a column margin changed
     *
     * @see javax.swing.event.ChangeEvent
     *
     */
    public void columnMarginChanged(ChangeEvent e);

    /**
     *
     * Indicates the selection model changed.
     *
     * @param e an event indicating the column selection has changed
     *
     * @see javax.swing.ListSelectionModel
     *
     */
    public void  columnSelectionChanged(ListSelectionEvent  e);

}
