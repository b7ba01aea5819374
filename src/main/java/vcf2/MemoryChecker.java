package vcf2;

/**
 * Watches the free heap while data loads; below a tenth of the maximum heap the callers clear
 * their data and wait here until memory is back.
 */
public class MemoryChecker
{
    VcfData pData;

    public MemoryChecker(VcfData t_pData)
    {
        pData = t_pData;
    }

    /**
     * Free heap measured as GUI_MemoryBar measures it: unallocated plus free allocated heap.
     */
    public boolean memOk()
    {
        Runtime pRuntime = Runtime.getRuntime();
        long available = pRuntime.maxMemory() - pRuntime.totalMemory() + pRuntime.freeMemory();
        return available > pRuntime.maxMemory() / 10;
    }

    public void waitForMemory() throws InterruptedException
    {
        System.out.println("MemoryChecker::waitForMemory()");
        GUI_WarningDialog.display("Out of memory",
                "Memory ran out, so the loaded data was cleared.\nPlease load fewer or smaller files.");
        System.gc();
        while (!memOk())
        {
            Thread.sleep(Consts.memoryBarUpdateRateMs);
            System.gc();
            pData.pGui.memoryBar.update();
        }
        pData.pGui.memoryBar.update();
    }
}
