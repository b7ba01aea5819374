/*
 * Remembers the default filter config name in the file Consts.defaults: Save writes filter as its
 * single line, and Load reads the first line back, falling back to blank.cfg when that line is
 * missing or empty.
 */
package vcf2;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

class Default
{
    public static String filter = "blank.cfg";
    
    public static void Save() throws IOException
    {
        System.out.println("Default::Save()");
        PrintWriter out = new PrintWriter(new FileWriter(Consts.defaults));
        out.println(filter);
        out.close();
    }
    public static void Load() throws IOException
    {
        System.out.println("Default::Load()");
        try
        {
            // Open the file
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(new DataInputStream(
                    new FileInputStream(Consts.defaults))));
            String line;
            
            line = br.readLine();
            br.close();
            
            if(line != null && !line.equals(""))
            {                
                filter = line;
            }       
            else
            {
                filter = "blank.cfg";
            }
        }
        catch(FileNotFoundException ex)
        {
            // When the defaults file does not exist, Load creates it holding one empty line and
            // creates an empty blank.cfg, leaving filter at its current value; other IOExceptions
            // propagate to the caller.
            System.out.println("An error occured while loading default files. Creating blank default");
            PrintWriter out = new PrintWriter(new FileWriter(Consts.defaults));
            out.println();
            out.close();
            out = new PrintWriter(new FileWriter("blank.cfg"));
            out.println();
            out.close();
        }
    }
}
