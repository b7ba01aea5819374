/*
 * Button column for the union frame. New reloads the union through the shared data, and Save
 * exports the union to VCF files on a worker thread. Save & Show exports the same way, then loads
 * the written files into the main view. Quit resets the union. Checked exceptions from these
 * actions are logged at SEVERE with no message, and GUI_Union's lock and unlock disable and
 * re-enable these buttons.
 */
package vcf2;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

class GUI_Union_ButtonPanel extends JPanel {

    GUI_Union pGui;
    JButton quit;
    JButton save;
    JButton saveAndShow;
    JButton restart;

    GUI_Union_ButtonPanel(GUI_Union pGui) {
        this.pGui = pGui;

        quit = new JButton("Quit");
        save = new JButton("Save");
        saveAndShow = new JButton("Save & Show");
        restart = new JButton("New");

        // Four rows and zero columns stack the buttons in a single column, in the order they are
        // added.
        setLayout(new GridLayout(4, 0));

        add(restart);
        add(save);
        add(saveAndShow);
        add(quit);

        restart.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    try {


                        restart_ActionPerformed(evt);

                    } catch (InterruptedException ex) {
                        Logger.getLogger(GUI_Union_ButtonPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    catch (FileNotFoundException ex) {
                        Logger.getLogger(GUI_Union_ButtonPanel.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IOException ex) {
                        Logger.getLogger(GUI_Union_ButtonPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

                // Runs directly on the event thread, unlike save and saveAndShow, which start
                // their own threads.
                private void restart_ActionPerformed(ActionEvent evt) throws FileNotFoundException, IOException, InterruptedException {
                    pGui.pUnion.pData.reloadUnion();
                }
            });

        save.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    try {
                        save_ActionPerformed(evt);
                    } catch (FileNotFoundException ex) {
                        Logger.getLogger(GUI_Union_ButtonPanel.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IOException ex) {
                        Logger.getLogger(GUI_Union_ButtonPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

                private void save_ActionPerformed(ActionEvent evt) throws FileNotFoundException, IOException {
                    // The export runs on a new thread so the event thread stays free while files
                    // are written; errors are logged from Save.run.
                    Thread t=new Thread(new Save());
                    t.start();
                }
            });

        saveAndShow.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    try {
                        saveAndShow_ActionPerformed(evt);
                    } catch (FileNotFoundException ex) {
                        Logger.getLogger(GUI_Union_ButtonPanel.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IOException ex) {
                        Logger.getLogger(GUI_Union_ButtonPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

                private void saveAndShow_ActionPerformed(ActionEvent evt) throws FileNotFoundException, IOException {
                    Thread t=new Thread(new SaveAndShow());
                    t.start();
                }
            });

        quit.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    quit_ActionPerformed(evt);
                }

                private void quit_ActionPerformed(ActionEvent evt) {
                    // Quit only calls the core's resetAll, the same call made when the union
                    // window is closed.
                    pGui.pUnion.resetAll();
                }
            });
    }
    /**
     * Exports the union, then loads the returned file names into the main view; an export with no
     * files loads nothing.
     */
    class SaveAndShow implements Runnable{
        public void run(){
            try{
                ArrayList<String> fileNames = pGui.pUnion.exportVcfs();

                File files[] = new File[fileNames.size()];

                for (int f = 0; f < files.length; f++) {
                    files[f] = new File(fileNames.get(f));
                }

                if (files.length == 0) {
                    return;
                }

                // With a project already open, loading the export first clears all entries except
                // the union, so the user must confirm; without a project the files load at once.
                if (pGui.pUnion.pData.isProject) {

                    // A 1 x 1 frame serves only as the dialog's parent and is disposed after
                    // either answer.
                    JFrame frame = new JFrame("Confirm Clear?");
                    frame.setSize(1, 1);
                    Container pane = frame.getContentPane();
                    pane.setLayout(null);
                    JOptionPane optPane = new JOptionPane();

                    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                    pane.add(optPane);

                    Object[] options = {"Yes", "No"};

                    int choice = JOptionPane.showOptionDialog(frame,
                                                              "Warning! This will clear all entries. Confirm clear?",
                                                              "Confirm clear?",
                                                              JOptionPane.YES_NO_OPTION,
                                                              JOptionPane.WARNING_MESSAGE,
                                                              null, //do not use a custom Icon
                                                              options, //the titles of buttons
                                                              options[1]); //default button title


                    // Choice 0 is Yes and choice 1 is No, by position in options; closing the
                    // dialog returns -1, which matches neither branch.
                    if (choice == 0) {
                        //true
                        pGui.pUnion.pData.resetAllExceptUnion();
                        // Redrawn right after the clear so the main table stops showing the
                        // removed entries while the loader runs.
                        pGui.pUnion.pData.pGui.tablePanel.drawTable();
                        frame.invalidate();
                        frame.dispose();
                        pGui.pUnion.pData.isProject = true;
                        // The files are handed to the loader with prepare before its thread is
                        // started.
                        pGui.pUnion.pData.pLoader.prepare(files);
                        new Thread(pGui.pUnion.pData.pLoader).start();
                    }
                    if (choice == 1) {
                        //false
                        frame.invalidate();
                        frame.dispose();
                    }

                } else {
                    pGui.pUnion.pData.isProject=true;
                    pGui.pUnion.pData.pLoader.prepare(files);
                    new Thread(pGui.pUnion.pData.pLoader).start();
                }
            }
            catch (FileNotFoundException ex) {
                Logger.getLogger(GUI_Union_ButtonPanel.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(GUI_Union_ButtonPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }
    class Save implements Runnable{
        public void run() {
            try {
            // The returned file names are ignored here; only SaveAndShow loads them.
            pGui.pUnion.exportVcfs();
            } catch (FileNotFoundException ex) {
                Logger.getLogger(GUI_Union_ButtonPanel.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(GUI_Union_ButtonPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }



}
