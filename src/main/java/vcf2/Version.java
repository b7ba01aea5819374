package vcf2;

/** Class which holds data about version, developer etc.
 */
public class Version
{
    /** Program version. */
    static String version = "0.5.0.6";
    
    /** Program name. */
    static String programName = "VcfView";
    
    /** Creator name. */
    static String creator = "Alex Example";
    
    /** Creator email. */
    static String email = "alex.example@mail.example";
}
