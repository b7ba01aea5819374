/*
 * Gives each sample name a display colour from a fixed palette of eleven, assigned in registration
 * order. After the last colour, assignment cycles back to the first. getColorForSample returns the
 * stored colour, or null for a name never registered.
 */
package vcf2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;

public class SampleColorModule
{
    VcfData pData;
    HashMap<String,Color> colorMap;
    ArrayList<Color> colors;
    int currentColorIndex;

    public SampleColorModule(VcfData t_pData)
    {
        pData = t_pData;
        colorMap = new HashMap();
        colors = new ArrayList<>();
        createColorKey();
        currentColorIndex = 0;
    }

    /**
     * Entries are appended, so each further call adds another copy of the palette to the cycle.
     * The constructor calls this once.
     */
    public void createColorKey()
    {
        System.out.println("SampleColorModule::createColorKey()");
        colors.add(Color.BLACK);
        colors.add(new Color(176,23,31));
        colors.add(new Color(16,78,139));
        colors.add(new Color(61,145,64));
        colors.add(new Color(238,118,0));
        colors.add(new Color(205,96,144));
        colors.add(new Color(0,134,139));
        colors.add(new Color(184,134,11));
        colors.add(new Color(104,34,139));
        colors.add(new Color(127,127,127));
        colors.add(Color.MAGENTA);
    }

    public void registerSample(String sampleName)
    {
        System.out.printf("\n->SampleColorModule::registerSample(%s)\n", sampleName);

        if (colorMap.get(sampleName) == null)
        {
            // The index moves on only for a new name. The wrap below sends the twelfth sample back
            // to black, like the first.
            colorMap.put(sampleName, colors.get(currentColorIndex++));
        }
        else
        {
            System.out.printf("Sample '%s' is already registered in SampleColorModule\n",sampleName);
        }

        if (currentColorIndex >= colors.size())
            currentColorIndex = 0;
    }

    public Color getColorForSample(String sampleName)
    {
        return colorMap.get(sampleName);
    }
}
