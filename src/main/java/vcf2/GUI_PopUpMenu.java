/*
 * Builds a right-click menu with five search entries, each of which passes the current target
 * string to the static loadPage of the matching Web_ class. setFocus sets that target and puts it
 * into every entry's label, so it has to be called before the menu is shown for a given item. Each
 * handler catches the I/O failure from loadPage and logs it at SEVERE through java.util.logging,
 * so a failed lookup never reaches the caller.
 */
package vcf2;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class GUI_PopUpMenu extends JPopupMenu
{
    JMenuItem searchUniprot;
    JMenuItem searchDbSnp;
    JMenuItem searchGeneCards;
    JMenuItem searchNcbi;
    JMenuItem searchEnsembl;
    
    /**
     * Read by every handler when its entry is clicked, not when the menu is built, so the latest
     * setFocus value is the one used.
     */
    String target = "";

    public GUI_PopUpMenu()
    {
        super();
        searchUniprot = new JMenuItem("Search UniProt");
        add(searchUniprot);
        searchDbSnp = new JMenuItem("Search dbSNP");
        add(searchDbSnp);
        searchGeneCards = new JMenuItem("Search GeneCards");
        add(searchGeneCards);
        searchNcbi = new JMenuItem("Search NCBI Gene");
        add(searchNcbi);
        searchEnsembl = new JMenuItem("Search Ensembl");
        add(searchEnsembl);
        
        // Only IOException is caught here, which also covers MalformedURLException, since that is
        // a subclass.
        searchUniprot.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent e) 
            {
                System.out.println("PopUp action performed");
                try 
                {
                    Web_UniProt.loadPage(target);
                } 
                catch (IOException ex) 
                {
                    Logger.getLogger(GUI_PopUpMenu.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        
        // The two catch blocks log the same way; MalformedURLException must come first because it
        // extends IOException.
        searchDbSnp.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent e) 
            {
                System.out.println("PopUp action performed");
                try 
                {
                    Web_DbSnp.loadPage(target);
                } 
                catch (MalformedURLException ex) 
                {
                    Logger.getLogger(GUI_PopUpMenu.class.getName()).log(Level.SEVERE, null, ex);
                } 
                catch (IOException ex) 
                {
                    Logger.getLogger(GUI_PopUpMenu.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        
        searchGeneCards.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent e) 
            {
                System.out.println("PopUp action performed");
                try 
                {
                    Web_GeneCards.loadPage(target);
                } 
                catch (MalformedURLException ex) 
                {
                    Logger.getLogger(GUI_PopUpMenu.class.getName()).log(Level.SEVERE, null, ex);
                } 
                catch (IOException ex) 
                {
                    Logger.getLogger(GUI_PopUpMenu.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        
        searchNcbi.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent e) 
            {
                System.out.println("PopUp action performed");
                try 
                {
                    Web_Ncbi.loadPage(target);
                } 
                catch (MalformedURLException ex) 
                {
                    Logger.getLogger(GUI_PopUpMenu.class.getName()).log(Level.SEVERE, null, ex);
                } 
                catch (IOException ex) 
                {
                    Logger.getLogger(GUI_PopUpMenu.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        
        searchEnsembl.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent e) 
            {
                System.out.println("PopUp action performed");
                try 
                {
                    Web_Ensembl.loadPage(target);
                } 
                catch (MalformedURLException ex) 
                {
                    Logger.getLogger(GUI_PopUpMenu.class.getName()).log(Level.SEVERE, null, ex);
                } 
                catch (IOException ex) 
                {
                    Logger.getLogger(GUI_PopUpMenu.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
    }
    
    /**
     * Stores the string for the handlers and relabels all five entries with it, so the labels
     * always show what will be searched.
     */
    void setFocus(String str)
    {
        target = str;
        System.out.printf("GUI_PopUpMenu::setFocus(%s)\n", target);
        searchUniprot.setText(String.format("Search UniProt: %s", target));
        searchDbSnp.setText(String.format("Search dbSNP: %s", target));
        searchGeneCards.setText(String.format("Search GeneCards: %s", target));
        searchNcbi.setText(String.format("Search NCBI Gene: %s", target));
        searchEnsembl.setText(String.format("Search Ensembl: %s", target));
    }

}
