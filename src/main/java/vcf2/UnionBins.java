package vcf2;

import java.util.ArrayList;
import java.util.Iterator;

public class UnionBins
{
    UnionCore pUnion;
    long minPos, maxPos;
    int binSize;
    int binNum;

    ArrayList<ArrayList<SuperLocus>> bin;

    public UnionBins(UnionCore t_pUnion)
    {
        pUnion = t_pUnion;
        binSize = 1000;
    }

    public void calcMinMax()
    {
        // minPos starts at 250000000, so with no loci it stays there and maxPos stays 0.
        minPos = 250000000;
        maxPos = 0;

        Iterator<SuperLocus> iLocus = pUnion.loci.iterator();
        while(iLocus.hasNext())
        {
            SuperLocus pLocus = iLocus.next();

            if (pLocus.pos > maxPos)
                maxPos = pLocus.pos;
            if (pLocus.pos < minPos)
                minPos = pLocus.pos;
        }

        System.out.printf("Range: %d - %d (%d)\n",minPos,maxPos,maxPos-minPos);
    }
    
    public void setBinSize(int size)
    {
        binSize = size;
    }

    public ArrayList<SuperLocus> getBinAtPos(long pos)
    {
        // Bins are chosen by position modulo binNum, not by contiguous ranges. With binNum 4,
        // positions 5 and 9 both land in bin 1. calcFrequency must run first.
        int retBinNum = (int) (pos % ((long) binNum));
        return bin.get(retBinNum);
    }

    public void calcFrequency()
    {
        // Needs maxPos >= binSize. For example, maxPos 1000000 with binSize 2500 gives 400 bins. A
        // smaller maxPos gives 0 bins, and the modulo below then throws ArithmeticException.
        binNum = ((int) maxPos) / binSize;

        
        bin = new ArrayList<>();

        for(int x=0; x<binNum; x++)
            bin.add(new ArrayList<SuperLocus>());

        //populate bins
        Iterator<SuperLocus> iLocus = pUnion.loci.iterator();
        while(iLocus.hasNext())
        {
            SuperLocus pLocus = iLocus.next();

            int binIndex = (int) (pLocus.pos % ((long) binNum));
            ArrayList<SuperLocus> pBin = bin.get(binIndex);

            pBin.add(pLocus);
            bin.set(binIndex, pBin);
        }
    }

    void resetAll()
    {
        pUnion = null;
        bin = new ArrayList<>();
    }
}
