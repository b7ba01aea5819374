package vcf2;

import java.util.regex.Pattern;

/**
 * One selectable field. The from value decides how DataLoader reads it, and columnNum is -1 for
 * INFO fields.
 */
public class EntryField
{
    String header;        //column name OR name before "=" in INFO
    String from;          //column OR INFO OR Sample
    String filterType;    //none,range,match,choice,multi-match,multi-choice
    String description;   //fetched from the metadata
    boolean split;        //split field?
    char splitChar;       //character to split field by
    int splitChunk;       //what chunk to split to
    int columnNum;        //which column in the original file
    FilterLogic pFilterLogic;  //the associated filter logic
    boolean numerical;//if numerical, do not use quotes, if string, use double quotes
    int sorted = 0;

    /**
     * This INFO key as a split pattern: the header where a key starts, followed by '=', ';' or the
     * end. "DP" splits "ADP=1;DP=14" at ";DP" only, and does not split "ADP=1" at all.
     */
    String infoKey()
    {
        return "(^|;)" + Pattern.quote(header) + "(?=[=;]|$)";
    }
}
