/*
 * Fetches a web page as text and opens addresses in the desktop browser; the Web_ lookup classes
 * use both.
 */
package vcf2;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

public class WebPageReader
{
    /** Reads web page (as String).
     * @param url Page URL.
     * @return Web page (as String).
     * @throws MalformedURLException May occur.
     * @throws IOException May occur.
     */
       public static String read(String url) throws MalformedURLException, IOException
    {
        String page = "";
        String line = "";    
        final BufferedReader reader;
        
        try
        {
            reader = new BufferedReader(new InputStreamReader(new URL(url).openStream()));
        }
        catch (IOException ex)
        {
            // A failure to open the stream, including a malformed address, returns the text "Bad
            // URL" instead of throwing, and Web_GeneCards compares against this text; errors while
            // reading still propagate.
            return "Bad URL";
        }
           
        line = reader.readLine();
        
        
        while(line != null)
        {
            // Lines are joined without separators, so the result holds the page text with line
            // breaks removed.
            page += line;
            line = reader.readLine();
        }              
        
        reader.close();
        return page;
    }
       
       public static void open(String url) throws IOException
       {
           Desktop.getDesktop().browse(URI.create(url));
       }
}
