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
        // Each bin holds one range of binSize positions: with binSize 2500, positions 0 to 2499
        // land in bin 0. calcFrequency must run first.
        int retBinNum = (int) (pos / binSize);
        return bin.get(retBinNum);
    }

    public void calcFrequency()
    {
        // One bin per binSize positions up to maxPos. For example, maxPos 1000000 with binSize
        // 2500 gives 401 bins; a maxPos below binSize gives one.
        binNum = ((int) maxPos) / binSize + 1;

        
        bin = new ArrayList<>();

        for(int x=0; x<binNum; x++)
            bin.add(new ArrayList<SuperLocus>());

        //populate bins
        Iterator<SuperLocus> iLocus = pUnion.loci.iterator();
        while(iLocus.hasNext())
        {
            SuperLocus pLocus = iLocus.next();

            int binIndex = pLocus.pos / binSize;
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
