/*
 * Frame for the union view. run() builds an undecorated window with the genotype filter panel on
 * the left, the button panel on the right and an entry counter below. update() recounts the
 * UnionCore loci that pass the current filters. lock() and unlock() queue event-thread work that
 * disables or re-enables the genotype check boxes and buttons and toggles the window decoration.
 * Closing the window hands control back to UnionCore.resetAll.
 */
package vcf2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class GUI_Union extends JFrame implements Runnable {

    public ImageIcon wtImg;
    public ImageIcon hetImg;
    public ImageIcon homImg;
    UnionCore pUnion;
    JPanel mainPanel;
    JScrollPane scrollpane;
    GUI_Union_Genotypes genotypePanel;
    GUI_Union_ButtonPanel buttonPanel;
    String col[];
    JLabel counterLabel;

    /**
     * Drops the references to the core and panels, hides and disposes the frame, then asks the
     * runtime for a garbage collection; afterwards unlockGui does nothing because genotypePanel is
     * null.
     */
    void resetAll() {
        pUnion = null;
        if (genotypePanel != null) {
            genotypePanel.resetAll();
        }
        genotypePanel = null;
        buttonPanel = null;

        invalidate();
        setVisible(false);
        invalidate();
        dispose();

        Runtime.getRuntime().gc();
    }

    /**
     * Locking and unlocking run later on the event thread, in call order, not on the caller's.
     */
    void lock() {
        SwingUtilities.invokeLater(new lockGui());
    }

    void unlock() {
        SwingUtilities.invokeLater(new unlockGui());
    }

    class lockGui implements Runnable {
        public void run(){
            System.out.println("Locking Union Gui");
            // Each file f indexes filter[f], so filter needs at least as many entries as there are
            // files; ch runs over the boxes of that row.
            for (int f = 0; f < pUnion.files.length; f++) {
                for (int ch = 0; ch < genotypePanel.filter[f].gtCheck.length; ch++) {
                    genotypePanel.filter[f].gtCheck[ch].setEnabled(false);
                }
            }
            buttonPanel.quit.setEnabled(false);
            buttonPanel.restart.setEnabled(false);
            buttonPanel.save.setEnabled(false);
            buttonPanel.saveAndShow.setEnabled(false);
            // setUndecorated is only allowed while the frame is not displayable, so the frame is
            // disposed and its peer removed first, then recreated and shown again.
            dispose();
            removeNotify();
            setUndecorated(true);
            addNotify();
            setVisible(true);
        }
    }
    class unlockGui implements Runnable{
        public void run(){
            // A null genotypePanel, as after resetAll, skips the whole unlock.
            if (genotypePanel != null) {

                System.out.println("Unlocking Union Gui");
                System.out.println("Performing checks...");
                System.out.printf("genotypePanel visible? %s\n", genotypePanel.isVisible());
                System.out.printf("buttonPanel visible? %s\n", buttonPanel.isVisible());
                System.out.printf("quit enabled? %s\n", buttonPanel.quit.isEnabled());
                System.out.printf("restart enabled? %s\n", buttonPanel.restart.isEnabled());
                System.out.printf("save enabled? %s\n", buttonPanel.save.isEnabled());
                System.out.printf("saveAndShow enabled? %s\n", buttonPanel.saveAndShow.isEnabled());

                // Same loops as lockGui, re-enabling every genotype check box; the decoration
                // returns through the same dispose, removeNotify, addNotify sequence.
                for (int f = 0; f < pUnion.files.length; f++) {
                    for (int ch = 0; ch < genotypePanel.filter[f].gtCheck.length; ch++) {
                        genotypePanel.filter[f].gtCheck[ch].setEnabled(true);
                    }
                }
                buttonPanel.quit.setEnabled(true);
                buttonPanel.restart.setEnabled(true);
                buttonPanel.save.setEnabled(true);
                buttonPanel.saveAndShow.setEnabled(true);
                dispose();
                removeNotify();
                setUndecorated(false);
                addNotify();
                setVisible(true);
            }
        }
    }

    /**
     * WindowHandler to check if user closes window
     */
    class WindowEventHandler extends WindowAdapter {

        public void windowClosing(WindowEvent evt) {
            System.out.println("Closing Union");
            pUnion.resetAll();
        }
    }

    GUI_Union(UnionCore t_pUnion) {
        pUnion = t_pUnion;
        super.setResizable(false);
        super.addWindowListener(new WindowEventHandler());
        // The three genotype icons are fetched by key from the shared image store when the frame
        // is made, before run() builds the panels.
        wtImg = pUnion.pData.pImage.getImage("wt");
        hetImg = pUnion.pData.pImage.getImage("het");
        homImg = pUnion.pData.pImage.getImage("hom");
    }

    public void run() {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension dims = toolkit.getScreenSize();

        // Size starts at 75% of the screen, e.g. 1920 x 1080 gives 1440 x 810; pack() at the end
        // then resizes the frame to its components' preferred sizes.
        dims.height = (int) (dims.height * 0.75);
        dims.width = (int) (dims.width * 0.75);

        // The window starts undecorated, the same state lockGui produces; unlockGui restores the
        // decoration.
        removeNotify();
        setUndecorated(true);
        addNotify();

        setSize(dims.width, dims.height);

        setLayout(new BorderLayout());

        genotypePanel = new GUI_Union_Genotypes(this);
        // The static SuperLocus.pFilter is shared by all loci, so each one reaches this same
        // genotype panel.
        SuperLocus.pFilter = genotypePanel;
        genotypePanel.setForeground(Color.CYAN);
        genotypePanel.setVisible(true);
        add(genotypePanel, BorderLayout.WEST);

        buttonPanel = new GUI_Union_ButtonPanel(this);
        buttonPanel.setVisible(true);
        add(buttonPanel, BorderLayout.EAST);

        counterLabel = new JLabel();
        // update() writes into counterLabel, so it has to come after the label is created.
        update();
        counterLabel.setVisible(true);

        add(counterLabel, BorderLayout.SOUTH);

        pack();
        setVisible(true);
    }

    /**
     * Counts loci whose passFilter() is true and shows their share, e.g. 30 of 120 gives "Entries:
     * 30 / 120 (25.00%)"; an empty loci list shows 0.00% instead of dividing by zero.
     */
    public void update() {
        int counter = 0;
        Iterator<SuperLocus> iLocus = pUnion.loci.iterator();
        while (iLocus.hasNext()) {
            SuperLocus pLocus = iLocus.next();
            if (pLocus.passFilter()) {
                counter++;
            }
        }

        float percent;
        if (pUnion.loci.size() == 0) {
            percent = 0.0f;
        } else {
            percent = (float) ((double) (counter * 100) / pUnion.loci.size());
        }

        String counterText = String.format("Entries: %d / %d (%.2f%%)", counter, pUnion.loci.size(), percent);
        counterLabel.setText(counterText);
    }
}
