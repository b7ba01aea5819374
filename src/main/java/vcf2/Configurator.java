/*
 * Collects the fields a VCF file offers, for the user to choose from in the GUI_FilterChooser
 * built at construction. updatePossibleFields reads a file line by line: each ##INFO metadata line
 * adds an INFO field named by its ID, with the quoted Description kept as its description, and the
 * #CHROM header line adds one field per tab-separated column with its column index. Headers are
 * kept unique across calls, so loading several files merges their fields; resetPossibleFields
 * starts an empty list.
 */
package vcf2;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

public class Configurator
{

    ArrayList<EntryField> possibleEntryFields;
    VcfData pData;
    GUI_FilterChooser pGuiFilterChooser;

    public Configurator(VcfData t_pData)
    {

        System.out.printf("\n->Configurator::Configurator(%s)\n",t_pData);
        possibleEntryFields = new ArrayList<EntryField>();
        pData = t_pData;

        pGuiFilterChooser = new GUI_FilterChooser(this);
    }

    public void updatePossibleFields(String fileName) throws FileNotFoundException, IOException
    {
        System.out.printf("\n->Configurator::updatePossibleFields(%s)\n",fileName);
        // Open the file
        FileInputStream fstream = new FileInputStream(fileName);
        // Get the object of DataInputStream
        DataInputStream in = new DataInputStream(fstream);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        String line;

        while ((line = br.readLine()) != null)
        {
            if (!(line.isEmpty()))
            {
                if (line.startsWith("##INFO"))
                {
                    EntryField pField = new EntryField();

                    pField.from = "INFO";
                    // Example: "##INFO=<ID=DP,Number=1,...>" split on "=" gives "DP,Number" at
                    // index 2, and the comma split below leaves "DP" as the header.
                    String[] splitOnEquals = line.split("=");
                    String[] splitOnComma = splitOnEquals[2].split(",");
                    // Example: for Description="Total Depth"> the text after "Description=" is
                    // "\"Total Depth\">", and dropping one leading and two trailing characters
                    // leaves Total Depth.
                    String[] descSplitOnDesc = line.split("Description=");
                    //substring(1,length-2) to get rid of quote symbols at start
                    //and end of string

                    String description = descSplitOnDesc[1].substring(1, descSplitOnDesc[1].length() - 2);

                    pField.description = description;
                    System.out.printf("TOOLTIP: %s\n", description);

                    pField.header = splitOnComma[0];
                    // -1 marks a field read from the INFO column rather than from its own column.
                    pField.columnNum = -1;

                    //set other Values
                    pField.description = description;
                    System.out.printf("DESCRIPTION SET TO %s\n", pField.description);


                    Iterator<EntryField> iEntry = possibleEntryFields.iterator();
                    boolean found = false;

                    // A field whose header is already listed, from this file or an earlier one, is
                    // not added again.
                    while (iEntry.hasNext() && found == false)
                    {
                        if (iEntry.next().header.equals(pField.header))
                        {
                            System.out.printf("Entry %s already exists\n", pField.header);
                            found = true;
                        }
                    }

                    if (found == false)
                    {
                        possibleEntryFields.add(pField);

                        System.out.printf("Added potential entry field (total: %d): Header=%s\n",
                                possibleEntryFields.size(), pField.header);
                    }
                }
                else if ((line.length() > 6) && line.substring(0, 6).equals("#CHROM"))
                {
                    System.out.println("FOUND HEADER LINE! GRABBING FIELDS!");

                    String[] headSplit = line.split("\\t");

                    // Columns are visited from last to first and each is inserted at index 0, so
                    // they end up in file order ahead of the INFO fields added earlier.
                    for (int s = headSplit.length - 1; s >= 0; s--)
                    {
                        EntryField pEntry = new EntryField();

                        pEntry.from = "column";
                        pEntry.columnNum = s;
                        pEntry.header = headSplit[s];

                        Iterator<EntryField> iEntry = possibleEntryFields.iterator();
                        boolean found = false;

                        while (iEntry.hasNext() && found == false)
                        {
                            if (iEntry.next().header.equals(pEntry.header))
                            {
                                System.out.printf("Entry %s already exists\n", pEntry.header);
                                found = true;
                            }
                        }

                        if (found == false)
                        {
                            possibleEntryFields.add(0, pEntry);
                            // The progress bar shows a running count of fields, not a percentage.
                            pData.pGui.progressBar.updateNonPercent(possibleEntryFields.size());
                            System.out.printf("Added potential entry field (total: %d): Header=%s\n"
                                    ,possibleEntryFields.size(), pEntry.header);
                        }
                    }
                }
            }
        }
        br.close();
        // Prints every collected field as index, header, source and column number.
        Iterator<EntryField> iField = possibleEntryFields.iterator();
        int counter = 0;

        while (iField.hasNext())
        {
            EntryField pEntry = iField.next();
            System.out.printf("%d\t%s\t%s\t%d\n", counter++, pEntry.header,
                    pEntry.from, pEntry.columnNum);
        }
    }

    public void resetPossibleFields()
    {
        System.out.println("Configurator::resetPossibleFields()");
        possibleEntryFields = new ArrayList<EntryField>();
    }
}
