package vcf2;

import java.awt.Cursor;

//This class is not OOP and only contains static methods. This is just used to
//change the mouse/cursor.
public class ChangeCursor
{
    /**
     * Must be assigned before Wait or Ok is called, since both read pData.pGui.
     */
    static VcfData pData;
    
    public static void Wait()
    {
        pData.pGui.getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
    
    public static void Ok()
    {
        pData.pGui.getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
