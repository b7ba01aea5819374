/*
 * Opens an NCBI search for the target as a human gene name in the browser, with the target
 * inserted into the address as given.
 */
package vcf2;

import java.io.IOException;

public class Web_Ncbi
{
    static void loadPage(String target) throws IOException
    {
        System.out.printf("SEARCHING NCBI FOR %s\n",target);
        final String url = "http://www.ncbi.nlm.nih.gov/gene?term=%28Homo%20sapiens[Organism]%29%20AND%20" + target + "[Gene%20Name]";
        WebPageReader.open(url);
    }
}
