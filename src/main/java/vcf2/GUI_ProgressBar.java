package vcf2;

import javax.swing.JProgressBar;

/**
 * Percentage bar with a range of 0 to 100. The current task name is painted as its text.
 */
public class GUI_ProgressBar extends JProgressBar
{
    String currentTask;
    
    public GUI_ProgressBar()
    {
        super(0, 100);
        setStringPainted(true);
    }
    
    // Resets the progress bar, i.e. when a task is finished
    public void reset()
    {
        this.setValue(0);
        this.setIndeterminate(false);
        this.setString("Waiting for task");
        this.currentTask = "";
    }
    
    public void setDone()
    {
        this.setValue(100);
        this.setString("Task completed!");
    }
    
    // Must do this before updating percentage
    public void setTask(String task, boolean indeterminate)
    {
        this.currentTask = task;
        
        // Indeterminate mode shows only the task name and leaves the value as it was.
        if (indeterminate)
        {
            this.setIndeterminate(true);
        }
        else
        {
            this.setIndeterminate(false);
            this.setValue(0);
        }
        
        this.setString(indeterminate ? task : String.format("%s: %d%%", currentTask, 0));
    }
    
    // Updating is just a matter of percent done
    // The text is stored and updated automatically

    public void update(int percentDone)
    {
        // The bar clamps values outside 0 to 100, but the text prints the number as given, so 120
        // reads "task: 120%" on a full bar.
        this.setString(String.format("%s: %d%%", currentTask, percentDone));
        this.setValue(percentDone);
    }
    
    public void updateNonPercent(int value)
    {
        // Shows a raw count instead of a percentage and leaves the bar's value unchanged.
        this.setString(String.format("%s: %d", currentTask, value));
    }

}
