/*
 * Maps documentation tags to resource paths of help pages; loadAllLinks must run before getLink,
 * which returns null for any tag not loaded.
 */
package vcf2;

import java.net.MalformedURLException;
import java.util.HashMap;

public class DocBucket
{
    //a hashmap object with a list of pre-loaded documentation file locations
    
    private HashMap<String, String> linkMap;
    VcfData pData;
     
    public DocBucket(VcfData t_pData)
    {
        linkMap = new HashMap<String, String>();
        pData=t_pData;
    }
 
    private void loadLink(String name, String link) throws MalformedURLException
    {
        System.out.printf("DocBucket::loadLink(%s,%s)\n",name,link);
        linkMap.put(name, link);

        // Right after put the lookup is null only when link itself was null, so this reports just
        // that case.
        if (linkMap.get(name) == null)
        {
            System.out.printf("Url %s failed to load from path %s\n", name, link);
        }
        else
        {
            System.out.printf("Url %s successfully loaded from path %s\n", name, link);
        }
    }
    
    public String getLink(String tag)
    {
        System.out.printf("DocBucket::getLink(%s)\n",tag);
        
        String link = linkMap.get(tag);

        if(link!=null)
            System.out.printf("Successfully retrieved url '%s'\n",link);
            
        return link;
    }

     /**
      * Registers the two help pages, mainHelp and filterChooserHelp.
      */
     public void loadAllLinks() throws MalformedURLException
    {
        //this has to be called to populate the hash bucket
        
        loadLink("mainHelp", "/docs/mainHelp.html");
        loadLink("filterChooserHelp", "/docs/filterChooserHelp.html");
    }
}
