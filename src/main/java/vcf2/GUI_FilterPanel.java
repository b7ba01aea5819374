/*
 * Builds a scrolling vertical column of the filter components from pData.entryFilters, one for
 * each non-null entry, and fills in data-derived options for choice, multi-match and multi-choice
 * filters before showing them. reset() passes a reset to each non-null filter.
 */
package vcf2;

import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class GUI_FilterPanel extends JPanel {

    GUI_Main pGui;
    /**
     * Holds the same list object as pData.entryFilters, not a copy. Null entries are skipped both
     * here and in reset.
     */
    List<Filter> filter;

    GUI_FilterPanel(GUI_Main gui) {
        pGui = gui;
        filter = pGui.pData.entryFilters;
        JPanel scrollablePanel = new JPanel();
        scrollablePanel.setLayout(new VerticalLayout(5, 3));
        for (int f = 0; f < filter.size(); f++) {
            if (filter.get(f) != null) {
                scrollablePanel.add(filter.get(f).gfx);
                // For each type, any options computed from data are prepared before the component
                // connects to them or reads them. The casts assume the logic and gfx classes match
                // the filterType string.
                if (filter.get(f).pEntryField.filterType.equals("choice")) {
                    ChoiceFilterLogic pChoice = (ChoiceFilterLogic) filter.get(f).logic;
                    pChoice.getChoices();
                    GUI_ChoiceFilterComponent pGfx = (GUI_ChoiceFilterComponent) filter.get(f).gfx;
                    pGfx.connectChoices();
                }
                if (filter.get(f).pEntryField.filterType.equals("multi-match")) {
                    GUI_MultiMatchFilterComponent pGfx = (GUI_MultiMatchFilterComponent) filter.get(f).gfx;
                    pGfx.connectChoices();
                }
                if (filter.get(f).pEntryField.filterType.equals("multi-choice")) {
                    MultiChoiceFilterLogic pLogic = (MultiChoiceFilterLogic) filter.get(f).logic;
                    pLogic.calculatePossibilitiesFromData();
                    GUI_MultiChoiceFilterComponent pGfx = (GUI_MultiChoiceFilterComponent) filter.get(f).gfx;
                    pGfx.addPossiblesToComboBox();
                }
                filter.get(f).gfx.setVisible(true);
            }
        }
        // Only the scroll pane is added to this panel directly.
        JScrollPane scroller = new JScrollPane(scrollablePanel);
        add(scroller);

    }

    void reset() {

        Iterator<Filter> iFilter = filter.iterator();
        while (iFilter.hasNext()) {
            Filter pFilter = iFilter.next();
            if (pFilter != null) {
                pFilter.reset();
            }

        }

    }
}
