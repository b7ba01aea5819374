package vcf2;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * setInitMaxMem() must run before the first instance is built. Otherwise initMaxMem and halfMem
 * are 0, the bar has no range and the colour maths divides by zero.
 */
public class GUI_MemoryBar extends JProgressBar implements Runnable {
    
    static int initMaxMem;
    //Memory levels at which the color (green and red) change
    static int halfMem;
    static int intensity;
    static int blue;
    
    public GUI_MemoryBar() {
        setMinimum(0);
        setMaximum(initMaxMem);
        int availableMb = getAvailableMemory();
        setString(String.format("%d Mb", availableMb));
        setStringPainted(true);
        setValue(availableMb);
        setForeground(calculateColor(availableMb));
        
        
    }
    
    void update() {
        int availableMb = getAvailableMemory();
        setValue(availableMb);
        setString(String.format("%d Mb", availableMb));
        setForeground(calculateColor(availableMb));
    }
    
    void update(int mem) {
        setValue(mem);
        setString(String.format("%d Mb", mem));
        setForeground(calculateColor(mem));
    }
    
    /**
     * Unallocated heap plus free space in the allocated heap, truncated to whole Mb. For example,
     * max 1024, total 256 and free 100 give 868.
     */
    int getAvailableMemory() {
        return (int) ((Runtime.getRuntime().maxMemory()
                - Runtime.getRuntime().totalMemory()
                + Runtime.getRuntime().freeMemory()) / 1024 / 1024);
    }

    /*
     * Records the maximum heap (in Mb) as the bar's maximum and colour
     * scale.
     */
    static void setInitMaxMem() {
        initMaxMem = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
        halfMem = initMaxMem/2;
        intensity = 200;
        blue = 50;

    }
    
    /**
     * Color goes from green (high memory) to red (low memory). Above half of
     * the initial memory green stays at full intensity, below it red does.
     *
     * @param availableMem
     * @return
     */
    Color calculateColor(int availableMem) {
        // The three heap figures are read one after another, so a heap that grows between them
        // can show a little more than the maximum; the colour keeps to the scale.
        availableMem = Math.min(availableMem, initMaxMem);
        
        // With initMaxMem 1000 (halfMem 500): 800 Mb gives red 80, green 200; 500 gives red 200,
        // green 200; 300 gives red 200, green 120.
        int green;
        //Do not let the intensity get over intensity value (would be too bright)
        if (availableMem > halfMem) {
            green = intensity;
        } else {
            green = 2 * (intensity * availableMem) / initMaxMem;
        }
         //Control that red is never over intensity
        int red;
        if (availableMem < halfMem) {
            red = intensity;
        } else {
            red = 2 * (intensity - (intensity * availableMem / initMaxMem));
        }
        
        //There is no blue changing
        return new Color(red, green, blue);
    }
    
    @Override
    public void run() {
        
        // Interruption is only logged and the loop keeps going, so the thread never ends.
        while (true) {
            try {
                Thread.sleep(Consts.memoryBarUpdateRateMs);
                // The bar is changed on the event thread, which paints it.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        update();
                    }
                });
            } catch (InterruptedException ex) {
                Logger.getLogger(GUI_MemoryBar.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
    }
}
