/*
 * Pairs a text item with an integer ID. toString returns only the text.
 */
package cma.seminal;

public class MatchIDByString
{
    public int StringID;
    public String StringItem;
	
    public MatchIDByString(String poolchem, int code) {
        this.StringItem  = poolchem;
        this.StringID = code;
    }
    public String toString() {
        return this.StringItem;
    }
   
}
