/*
 * Opens a UniProt search for the target with a _HUMAN suffix in the browser, without fetching the
 * page first.
 */
package vcf2;

import java.io.IOException;

public class Web_UniProt
{
    static void loadPage(String target) throws IOException
    {
        System.out.printf("SEARCHING UNIPROT FOR %s\n",target);
        final String url = "http://www.uniprot.org/uniprot/?query=" + target + "_HUMAN&sort=score";
        WebPageReader.open(url);
    }
}
