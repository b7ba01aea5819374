/*
 * Reads a tab-separated fixed-configuration file line by line and turns each non-empty line that
 * does not start with "++" into one field description: name, source, column number, filter type
 * and any filter parameters. Each such line adds one EntryField to the FixedConfig's fields and
 * exactly one item, a filter or null, to its filters, so both lists share the same position for a
 * field. When reading ends, the config is marked loaded and the field list is handed to the shared
 * VcfData, which FixedConfig.commenceLoadProcess checks before it asks for VCF files.
 */
package vcf2;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

class FixedConfigLoader {
    
    FixedConfig pFixedConfig;
    
        /**
         * Keeps a back-reference to the owning FixedConfig, whose fields, filters and VcfData this
         * loader fills in.
         */
        public FixedConfigLoader(FixedConfig t_pFixedConfig) {
        System.out.printf("\n->FixedConfigLoader::FixedConfigLoader(%s)\n",t_pFixedConfig);
        pFixedConfig = t_pFixedConfig;        
    }    

    
    // The config loader loads the configuration (filters). However, it doesn't scan the VCF files to
    // do this.
     public void loadFixedConfig (File file) { 

        System.out.println("\n->FixedConfigLoader::loadFixedConfig()");
        
        FileInputStream fstream = null;
        String fileName = file.toString();        
        
        try {
            fstream = new FileInputStream(fileName);
        } catch (FileNotFoundException ex) {
            // The user is told, and the config stays unloaded.
            Logger.getLogger(FixedConfigLoader.class.getName()).log(Level.SEVERE, null, ex);
            // Returning before configLoaded is set leaves the caller's check false, so no VCF
            // files are requested.
            GUI_WarningDialog.display("Error", "Could not open " + ex.getMessage());
            return;
        }
        
        DataInputStream in = new DataInputStream(fstream);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        String line;
        
        try {
            while ((line = br.readLine()) != null)   {
                if (line.length() != 0){
                    if (!line.startsWith("++")) { // Not comment line  
                        System.out.printf("EntryFound: %s\n",line);
                        // For example, "DP\tINFO\t0\trange\t10\t100" gives header DP, source INFO,
                        // column 0, type range and the two parameters 10 and 100.
                        String [] tokens = line.split("\\t");
                        String fieldName = tokens[0];
                        String from = tokens[1];
                        // The third token must parse as an int.
                        int column = Integer.parseInt(tokens[2]);
                        String type = tokens[3];
                        EntryField field = new EntryField();
                        field.header = fieldName;
                        field.from = from;
                        field.columnNum = column;
                        field.filterType = type;
                        pFixedConfig.fields.add(field);
                        
                        // A "none" type gets no filter object, only a null slot below, so
                        // positions in filters stay matched to fields.
                        if (!type.equals("none")) {
                            FilterLogic pFilter = null;
                            // With only four tokens, or with a type not named here, pFilter stays
                            // null.
                            if (tokens.length > 4) {     
                                ArrayList<String> paramsList = new ArrayList<>();
                                // Match takes two parameters: the target text and the word
                                // partial or exact. Range also reads exactly two, tokens 4 and
                                // 5.
                                if (type.equals("match")) {
                                    paramsList.add(tokens[4]); // targeted match
                                    paramsList.add(tokens[5]); // partial or exact
                                    pFilter = new MatchFilterLogic(pFixedConfig, paramsList);
                                } else if (type.equals("choice")) {
                                    // Read in the option
                                    paramsList.add(tokens[4]);
                                    pFilter = new ChoiceFilterLogic(pFixedConfig, paramsList);
                                } else if (type.equals("range")) {
                                    paramsList.add(tokens[4]);
                                    paramsList.add(tokens[5]);
                                    pFilter = new RangeFilterLogic(pFixedConfig, paramsList);
                                }  else if (type.equals("multi-match") || type.equals("multi-choice")) {
                                    // Read in the options
                                    for (int p = 4;p<tokens.length;p++) {
                                        paramsList.add(tokens[p]);
                                    }
                                    // Both multi types take every token from index 4 on, so "A",
                                    // "B" and "C" in tokens 4 to 6 give three options.
                                    if (type.equals("multi-choice")) {
                                        pFilter = new MultiChoiceFilterLogic(pFixedConfig, paramsList);
                                    } else {
                                        pFilter = new MultiMatchFilterLogic(pFixedConfig, paramsList);
                                    }
                                }
                            }
                            // The field and the filters list point to the same filter object.
                            field.pFilterLogic = pFilter;
                            pFixedConfig.filters.add(pFilter); // Add the filter (null if it has no parameters)
                        } else {
                            pFixedConfig.filters.add(null); // Add a null to the filters list
                        }
                    }
                }
            }
            // The reader is closed only when the whole file was read without an IOException.
            br.close();
        } catch (IOException ex) {
            // A read error is logged and the config is still marked loaded, with whatever lines
            // were read before it.
            Logger.getLogger(FixedConfigLoader.class.getName()).log(Level.SEVERE, null, ex);
        }
        pFixedConfig.configLoaded = true;
        // This shares the same list object, so VcfData sees the fields just built;
        // clearCurrentConfig later swaps in a new list in FixedConfig but leaves this reference as
        // it is.
        pFixedConfig.pData.entryFields = pFixedConfig.fields;
        

    }
    
}
