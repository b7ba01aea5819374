package vcf2;

import java.io.IOException;

/**
 * Start class: sets up the memory bar scale, the default filter set and the data object, then
 * draws the main window.
 */
public class Main
{
    public static void main(String[] args) throws IOException
    {
        System.out.println("\n->Main::main()");
        GUI_MemoryBar.setInitMaxMem();
        Default.Load();
        VcfData pData = new VcfData();
        ChangeCursor.pData = pData;
        VcfEntry.pData = pData;
        pData.pGui.draw();
    }
}
