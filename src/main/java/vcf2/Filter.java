package vcf2;

/**
 * Pairs one entry field with the filter controls and logic chosen by the field's filterType.
 */
public class Filter
{
    FilterGfx gfx;
    FilterLogic logic;
    EntryField pEntryField;    //which field to do the filter on?
    int index;            //what index is it in the pData.entryFields list
    String type;          //range,match,multimatch,choice,multichoice
    VcfData pData;
    
    public Filter(int t_index,EntryField t_pEntryField,VcfData t_pData)
    {
        System.out.printf("\n->Filter::Filter(%s)\n",t_pEntryField);
        pEntryField=t_pEntryField;
        index=t_index;
        pData=t_pData;
        
        //filterType NOT type. This one MUST be correct
        if(pEntryField.filterType.equals("none"))
        {
            // "none", and any unrecognised filterType, leaves gfx and logic null. Callers must
            // check for null, and reset must not be called on such a filter.
            gfx=null;
            logic=null;
        }
        else if(pEntryField.filterType.equals("range"))
        {
            gfx = new GUI_RangeFilterComponent(this,pEntryField.header);
            // Every logic starts inactive; the "Filter?" checkbox in FilterGfx turns it on.
            logic = new RangeFilterLogic(this,false);
        }
        else if(pEntryField.filterType.equals("match"))
        {
            gfx=new GUI_MatchFilterComponent(this,pEntryField.header);
            logic = new MatchFilterLogic(this,false);
        }
        else if(pEntryField.filterType.equals("choice"))
        {
            gfx=new GUI_ChoiceFilterComponent(this,pEntryField.header);
            logic=new ChoiceFilterLogic(this,false);
            //the filter will not yet have created the options list.
        }
        else if(pEntryField.filterType.equals("multi-match"))
        {
            gfx=new GUI_MultiMatchFilterComponent(this,pEntryField.header);
            logic=new MultiMatchFilterLogic(this,false);
            //the filter will not yet have created the options list.
        }
        else if(pEntryField.filterType.equals("multi-choice"))
        {
            gfx=new GUI_MultiChoiceFilterComponent(this,pEntryField.header);
            logic=new MultiChoiceFilterLogic(this,false);
            //the filter will not yet have created the options list.
        }
    }
    
    /**
     * Each part clears its own state first, and then both are dropped. The Filter cannot be used
     * afterwards.
     */
    void reset()
    {
        logic.reset();
        gfx.reset();
        logic = null;
        gfx = null;
    }
}
