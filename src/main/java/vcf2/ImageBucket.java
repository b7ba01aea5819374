package vcf2;

import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * Maps image tags to icons loaded from the classpath folder /images.
 */
public class ImageBucket
{
    private HashMap<String, ImageIcon> imageMap;
    VcfData pData;

    public ImageBucket(VcfData t_pData)
    {
        imageMap = new HashMap<String, ImageIcon>();
        pData = t_pData;
    }

    private void loadImage(String name)
    {
        System.out.printf("ImageBucket::loadImage(%s)\n", name);
        URL pUrl = ImageBucket.class.getResource(String.format("/images/%s.png", name));

        if (pUrl == null)
        {
            System.out.printf("Image %s failed to load\n", name);
        }
        else
        {
            imageMap.put(name, new ImageIcon(pUrl));
            System.out.printf("Image %s successfully loaded from %s\n", name, pUrl);
        }
    }

    /**
     * Returns null for an unknown tag, and for every tag before loadAllImages has run.
     */
    public ImageIcon getImage(String tag)
    {
        System.out.printf("ImageBucket::getImage(%s)\n", tag);
        return imageMap.get(tag);
    }

    public void loadAllImages()
    {
        //this has to be called to populate the hash bucket
        loadImage("help");
        loadImage("logo");
        loadImage("wt");
        loadImage("het");
        loadImage("hom");
    }
}
