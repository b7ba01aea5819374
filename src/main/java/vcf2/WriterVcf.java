package vcf2;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

//==============================================================================
public class WriterVcf extends Writer {

	public WriterVcf(File t_outFile, VcfData t_pData, String t_fileExtension) {
		super(t_outFile, t_pData, t_fileExtension);
	}

	//--------------------------------------------------------------------------
	// For each loaded VCF file in turn, apply the selected filters to create a
	// filtered version of the file, and write this file to disk.
	//--------------------------------------------------------------------------
	@Override
	public
	void
	export() throws IOException {
		
		// The finally block below unlocks the GUI again on every exit, thrown or returned.
		pData.pGui.lock(); // prevent UI interactions
		try {
		
			System.out.println("\n->WriterVcf::export()");
		
			// Are there any Vcf files to export?
			if (pData.loadedFiles.size() == 0) {
				GUI_WarningDialog.display("Error", "No Vcf files to export! Aborting.");
				return;
			}
		
			// Load each VCF file in turn.
			for (int f=0; f<pData.loadedFiles.size(); f++) {
						
				// Open the current file for reading. We make two passes through
				// the file: the first pass reads the metadata lines into a string
				// array. The second pass processes the entry lines.
			    FileInputStream fstream = null;
				try {
					// First pass: this reader only collects '#' lines and is closed before the output
					// is written.
					fstream = new FileInputStream(pData.loadedFiles.get(f).toString());
				} catch (FileNotFoundException ex) {
					Logger.getLogger(WriterVcf.class.getName()).log(Level.SEVERE, null, ex);
					throw ex;
				}
			    DataInputStream in = new DataInputStream(fstream);
			    BufferedReader br = new BufferedReader(new InputStreamReader(in));
			    ArrayList<String> metaData = new ArrayList<String>();
		    
			    // Create the metaLine with additional meta-information. The following
			    // are all added to the metaline: the file name, the application
			    // version and all the filter conditions currently in operation.
			    String newMetaLine = createAdditionalMetaData(f);

				String line = "";
			    while ((line = br.readLine()) != null) {
			    	if (!line.isEmpty() && line.substring(0, 1).equals("#")) {
			    		metaData.add(line);
			    	}
			    }
			    // This reader is closed here, so the file is opened again below for the second pass.
			    br.close();
			
				// Create an output file (or overwrite an existing file) - the name
				// of the output file will be the selected output root prefix plus 
				// the original file name.
				String outFileString = file.toString() + "_" + pData.loadedFiles.get(f).getName();
				System.out.printf("New file name: %s\n", outFileString);
				// FileWriter truncates any existing file with this name. A prefix "out/run" and input
				// "a.vcf" give "out/run_a.vcf".
				FileWriter outFile = new FileWriter(outFileString);
				PrintWriter out = new PrintWriter(outFile);
			
				try {
					fstream = new FileInputStream(pData.loadedFiles.get(f).toString());
				} catch (FileNotFoundException ex) {
					Logger.getLogger(WriterVcf.class.getName()).log(Level.SEVERE, null, ex);
					throw ex;
				}
			    in = new DataInputStream(fstream); // current version of the file
			    br = new BufferedReader(new InputStreamReader(in));

			    String sampleName = pData.loadedFiles.get(f).getName();
				line = "";
			    // Empty lines fail both tests and are copied unchanged by the last branch. The same
			    // goes for every '#' line other than ##fileformat.
			    while ((line = br.readLine()) != null) {
			    	// The added metadata goes directly after the ##fileformat line, so a file without
			    	// one gets no added lines.
			    	if (!line.isEmpty() && line.startsWith("##fileformat")) {
			    		out.println(line);// Begin ammended meta-data section
		    		
			    		// Write the new additional meta-information
			    		out.println(newMetaLine);
			    	}
		    	
			    	else if (!line.isEmpty() && !line.substring(0, 1).equals("#")) {
			    		VcfEntry entry = buildEntry(line, sampleName);
		    		       		
			    		// If the entry meets all positively-set filters, output
			    		// the line.
			    		if (entry.passFilter()) {
			    			out.println(line);
			    		}
			    	}
		    	
			    	else {
			    		// We are still in the metadata section of the file - just
			    		// output the line as is to the output file.
			    		out.println(line);
			    	}
			    }
			    // Closing the writer flushes it before the next file starts; a write error it kept to
			    // itself ends the export.
			    checkWritten(out, outFileString);
			    out.close();
			    br.close();
			}
		
		} finally {
			pData.pGui.unlock();
		}
	}

	//--------------------------------------------------------------------------
	// For each filter condition that is currently being applied to the file
	// data, add a meta filter description line to the metaline.
	//--------------------------------------------------------------------------	
	private
	String
	createAdditionalMetaData(int fileNumber) {
		// The note line always ends in "\n". The result is therefore never empty, and the final
		// strip removes exactly one character.
		String newMetaLine = String.format(
    			"##VcfViewNote=\"%s filtered using %s %s\"\n", 
    			pData.loadedFiles.get(fileNumber).getName(), Version.programName,
    			Version.version);
	    Iterator<EntryField> iField = pData.entryFields.iterator();
		// Loop through the entryFields array - each entry field may have an
		// active semantic filter associated with it (in pFilterLogic).
		while (iField.hasNext()) {
			EntryField pField = iField.next();
			String fieldName = pField.header;
			FilterLogic pLogic = pField.pFilterLogic;
			if (pLogic != null && pLogic.active) {
		        if (pField.filterType.equals("range")) {
		        	// The current filter involves filtering by range. Get the
		        	// two end points.
		        	
		        	RangeFilterLogic pRange = (RangeFilterLogic) pLogic;
		        	// Unbounded ends are held as Integer.MIN_VALUE or MAX_VALUE and are written as
		        	// MIN or MAX. For example, from=MIN_VALUE and to=50 give RANGE=MIN:50.
		        	newMetaLine += String.format(
		        			"##VcfViewFilter=<FIELD=%s,RANGE=%s:%s>\n",
		        			fieldName,
		        			pRange.from == Integer.MIN_VALUE ? "MIN" : Integer.toString(pRange.from), 
		        			pRange.to == Integer.MAX_VALUE ? "MAX" : Integer.toString(pRange.to)); 
		        }
		        else if (pField.filterType.equals("match")) {
		        	
		        	MatchFilterLogic pMatch = (MatchFilterLogic) pLogic;
		        	newMetaLine += String.format(
		        			"##VcfViewFilter=<FIELD=%s,MATCH=%s,PARTIAL=%s>\n",
		        			fieldName,
		        			pMatch.match, pMatch.partial); 
		        }
		        else if (pField.filterType.equals("choice")) {
		        	ChoiceFilterLogic pChoice = (ChoiceFilterLogic) pLogic;
		        	// Choice filters always report PARTIAL=false.
		        	newMetaLine += String.format(
		        			"##VcfViewFilter=<FIELD=%s,MATCH=%s,PARTIAL=%s>\n",
		        			fieldName,
		        			pChoice.currentMatch, false); 
		        }
		        else if (pField.filterType.equals("multi-match")) {
		        	MultiMatchFilterLogic pMulti = (MultiMatchFilterLogic) pLogic;
		        	
	        		// List all the comparison strings in the filter.
	        		String matchAnyOf = "";
	        		Iterator<String> iMatch = pMulti.listOpts.iterator();
	         		while (iMatch.hasNext()) {
	         			matchAnyOf += iMatch.next();
	         			matchAnyOf += ",";
	         		}
	         		// With options A and B, "A,B," becomes "A,B"; with none it stays empty.
	         		matchAnyOf = matchAnyOf.substring(0, Math.max(0, matchAnyOf.length()-1)); // strip out last comma
	         		newMetaLine += String.format(
	         				"##VcfViewFilter=<FIELD=%s,MATCHANYOF=%s>\n", 
	         				fieldName, matchAnyOf); // partial matching not used
	         	}
	        	
		        else if (pField.filterType.equals("multi-choice")) {
		        	MultiChoiceFilterLogic pMulti = (MultiChoiceFilterLogic) pLogic;
		        	
	        		// List all the comparison strings in the filter.
	        		String matchAnyOf = "";
	        		Iterator<String> iMatch = pMulti.selected.iterator();
	         		while (iMatch.hasNext()) {
	         			matchAnyOf += iMatch.next();
	         			matchAnyOf += ",";
	         		}
	         		// With A and B selected, "A,B," becomes "A,B"; with none it stays empty.
	         		matchAnyOf = matchAnyOf.substring(0, Math.max(0, matchAnyOf.length()-1)); // strip out last comma
	         		newMetaLine += String.format(
	         				"##VcfViewFilter=<FIELD=%s,MATCHANYOF=%s>\n", 
	         				fieldName, matchAnyOf); // partial matching not used
	         	}
		        System.out.printf("~~~~~~~~~~\n%s~~~~~~~~~~~~~~\n", newMetaLine); 
			}
		}
		// Remove the very last newline character in the metaline.
		newMetaLine = newMetaLine.substring(0, newMetaLine.length()-1);
		// The strip matters because the caller writes this string with println, which adds its own
		// line end. Without it a blank line would follow the filter lines.
		System.out.println("Returning metaline: " + newMetaLine);
		return newMetaLine;
	}
	
	//--------------------------------------------------------------------------
	// For each fixed-schema VCF file in turn, check whether each entry in the
	// file passes and, if so, write this entry to an output file, preserving
	// the entry line and all metadata lines from the original file.
	//--------------------------------------------------------------------------
	@Override
	public 
	void 
	exportFixed() throws IOException {
		
		System.out.println("\n->WriterVcf::exportFixed()");
		
		// The finally block below unlocks the GUI again on every exit, thrown or returned.
		pData.pGui.lock(); // lock the user interface to prevent interactions
		try {
		
			// Are there any Vcf files to export?
			if (pData.loadedFiles.size() == 0) {
				GUI_WarningDialog.display("Error", "No Vcf files to export! Aborting.");
				return;
			}
		
			// Load each VCF file in turn.
			for (int f=0; f<pData.loadedFiles.size(); f++) {			
				// Open the current file for reading. We make two passes through
				// the file: the first pass reads the metadata lines into a string
				// array. The second pass processes the entry lines.
			    FileInputStream fstream = null;
				try {
					fstream = new FileInputStream(pData.loadedFiles.get(f).toString());
				} catch (FileNotFoundException ex) {
					Logger.getLogger(WriterVcf.class.getName()).log(Level.SEVERE, null, ex);
					throw ex;
				}
			    DataInputStream in = new DataInputStream(fstream);
			    BufferedReader br = new BufferedReader(new InputStreamReader(in));
			    ArrayList<String> metaData = new ArrayList<String>();
		    
			    // Create the metaLine with additional meta-information. The following
			    // are all added to the metaline: the file name, the application
			    // version and all the filter conditions currently in operation.
			    String newMetaLine = createAdditionalMetaDataFixed(f);

			    System.out.println(newMetaLine);
		    
			    String line = "";
		    
			    // Read in the metadata lines.
			    while ((line = br.readLine()) != null) {
			    	if (!line.isEmpty() && line.substring(0, 1).equals("#")) {
			    		metaData.add(line);
			    	}
			    }
			    // This reader is closed here, so the file is opened again below for the second pass.
			    br.close();
			
				// Create an output file (or overwrite an existing file) - the name
				// of the output file will be the selected output root prefix plus 
				// the original file name.
				String outFileString = file.toString() + "_" + pData.loadedFiles.get(f).getName();
				System.out.printf("New file name: %s\n", outFileString);
				FileWriter outFile = new FileWriter(outFileString);
				PrintWriter out = new PrintWriter(outFile);			
				try {
					fstream = new FileInputStream(pData.loadedFiles.get(f).toString());
				} catch (FileNotFoundException ex) {
					Logger.getLogger(WriterVcf.class.getName()).log(Level.SEVERE, null, ex);
					throw ex;
				}
			    in = new DataInputStream(fstream); // current version of the file
			    br = new BufferedReader(new InputStreamReader(in));
			    String sampleName = pData.loadedFiles.get(f).getName();
		    
			    // Copy the metadata lines and add the newMetaLine just after 
			    // the fileformat line.
			    line = "";
			    while ((line = br.readLine()) != null) {
			    	// The added metadata goes directly after the ##fileformat line, so a file without
			    	// one gets no added lines.
			    	if (!line.isEmpty() && line.startsWith("##fileformat")) {
			    		out.println(line);		
			    		out.println(newMetaLine);
			    	}		    	
			    	else if (!line.isEmpty() && !line.substring(0, 1).equals("#")) {
			    		// The entry is built from pData.entryFields, in the same order as in export().
			    		VcfEntry entry = buildEntry(line, sampleName);
		    		       		
			    		// If the current line passes all filter conditions, write
			    		// the line to the output file.
			    		if (pData.pFixedConfig.passFilter(entry)) {
			    			out.println(line);
			    		}
			    	}
		    	
			    	else {
			    		// We are still in the metadata header section of the file
			    		// - just output the line as is to the output file.
			    		out.println(line);
			    	}
			    }
			    // Closing the writer flushes it before the next file starts; a write error it kept to
			    // itself ends the export.
			    checkWritten(out, outFileString);
			    out.close();
			    br.close();
			}
		
		} finally {
			pData.pGui.unlock();
		}


	}

	//--------------------------------------------------------------------------
	// Creates meta data relating to the current fixed-schema fields selected
	// for filtering, and the current filtering range.
	//--------------------------------------------------------------------------	
	private
	String
	createAdditionalMetaDataFixed(int fileNumber) {
		String newMetaLine = String.format(
    			"##VcfViewNote=\"%s fixed-filtered using %s %s\"\n", 
    			pData.loadedFiles.get(fileNumber).getName(), Version.programName,
    			Version.version);
	    Iterator<EntryField> iField = pData.pFixedConfig.fields.iterator();
		// Loop through the fixed-fields array - each fixed field may have an
	    // active semantic filter associated with it (in pFilterLogic).
		while (iField.hasNext()) {
			EntryField pField = iField.next();
			String fieldName = pField.header;
			FilterLogic pLogic = pField.pFilterLogic;
			if (pLogic != null && pLogic.active) {
		        if (pField.filterType.equals("range")) {
		        	// The current filter involves filtering by range. Get the
		        	// two end points.
		        	RangeFilterLogic pRange = (RangeFilterLogic) pLogic;
		        	// Unlike the non-fixed version, the ends are printed as raw integers, so an
		        	// unbounded end appears as its Integer limit value.
		        	newMetaLine += String.format(
		        			"##VcfViewFilter=<FIELD=%s,RANGE=%d:%d>\n",
		        			fieldName,
		        			pRange.from, pRange.to); 
		        }
		        else if (pField.filterType.equals("match")) {
		        	
		        	MatchFilterLogic pMatch = (MatchFilterLogic) pLogic;
		        	newMetaLine += String.format(
		        			"##VcfViewFilter=<FIELD=%s,MATCH=%s,PARTIAL=%s>\n",
		        			fieldName,
		        			pMatch.match, pMatch.partial); 
		        }
		        else if (pField.filterType.equals("choice")) {
		        	ChoiceFilterLogic pChoice = (ChoiceFilterLogic) pLogic;
		        	newMetaLine += String.format(
		        			"##VcfViewFilter=<FIELD=%s,MATCH=%s,PARTIAL=%s>\n",
		        			fieldName,
		        			pChoice.currentMatch, false); 
		        }
		        else if (pField.filterType.equals("multi-match")) {
		        	MultiMatchFilterLogic pMulti = (MultiMatchFilterLogic) pLogic;
		        	
	        		// List all the comparison strings in the filter.
	        		String matchAnyOf = "";
	        		Iterator<String> iMatch = pMulti.listOpts.iterator();
	         		while (iMatch.hasNext()) {
	         			matchAnyOf += iMatch.next();
	         			matchAnyOf += ",";
	         		}
	         		// This step expects at least one option. "A,B," becomes "A,B".
	         		matchAnyOf = matchAnyOf.substring(0, matchAnyOf.length()-1); // strip out last comma
	         		newMetaLine += String.format(
	         				"##VcfViewFilter=<FIELD=%s,MATCHANYOF=%s>\n", 
	         				fieldName, matchAnyOf); // partial matching not used
	         	}
	        	
		        else if (pField.filterType.equals("multi-choice")) {
		        	MultiChoiceFilterLogic pMulti = (MultiChoiceFilterLogic) pLogic;
		        	
	        		// List all the comparison strings in the filter.
	        		String matchAnyOf = "";
	        		Iterator<String> iMatch = pMulti.selected.iterator();
	         		while (iMatch.hasNext()) {
	         			matchAnyOf += iMatch.next();
	         			matchAnyOf += ",";
	         		}
	         		// This step expects at least one selected value. "A,B," becomes "A,B".
	         		matchAnyOf = matchAnyOf.substring(0, matchAnyOf.length()-1); // strip out last comma
	         		newMetaLine += String.format(
	         				"##VcfViewFilter=<FIELD=%s,MATCHANYOF=%s>\n", 
	         				fieldName, matchAnyOf); // partial matching not used
	         	}
		        System.out.printf("~~~~~~~~~~\n%s~~~~~~~~~~~~~~\n", newMetaLine); 
			}
		}
		// Remove the very last newline character in the metaline.
		newMetaLine = newMetaLine.substring(0, newMetaLine.length()-1);
		System.out.println("Returning metaline: " + newMetaLine);
		return newMetaLine;
	}
	
	//--------------------------------------------------------------------------
	// Create a Vcf entry object ready for checking by the filtering functions.
	//--------------------------------------------------------------------------	
	private 
	VcfEntry 
	buildEntry(String line, String sampleName ) {
		
        // Split the entry line into its tab-separated columns and store the
        // value of each entry field.
		String[] column = line.split("\\t"); // Seperate into each column
		// INFO is the eighth tab-separated VCF column, so every entry line must have at least
		// eight columns.
		String info = column[7];
		VcfEntry entry = new VcfEntry(); //create a new entry object
		entry.data.ensureCapacity(pData.entryFields.size());        
        
        // Values are appended in pData.entryFields order, so entry.data index i belongs to field
        // i. Fields whose "from" is none of the three tested values add nothing.
        Iterator<EntryField> iField = pData.entryFields.iterator();
		while (iField.hasNext()) {
			EntryField f = iField.next();
			if (f.from.equals("column"))
				entry.data.add(column[f.columnNum]);
			else if (f.from.equals("INFO")) {
				// infoParts[1] is the text after the first key that equals the header. For INFO
				// "DP=14;AF=0.5" and header "DP", infoParts[1] is "=14;AF=0.5".
				String[] infoParts = info.split(f.infoKey(), -1);
				if (infoParts.length > 1) {
					String[] infoValues = infoParts[1].split(";");
					// For INFO "DB;DP=3" and header "DB", the first piece is empty, so the field
					// counts as a flag.
					if (!infoValues[0].isEmpty()) {
						// substring(1) drops the '=' that follows the key, so "=14" becomes "14".
						entry.data.add(infoValues[0].substring(1));
					}
					else {
						// A flag field without a value
						entry.data.add("true");
					}
					
				}
				else {
					// A missing INFO key is stored as null, so later fields keep their positions.
					entry.data.add(null);
				}
			}
			else if (f.from.equals("Sample")) {
				// Sample fields take the input file name, not a value from the line.
				entry.data.add(sampleName);
			}
		}    
		return entry;
	}
	
}
