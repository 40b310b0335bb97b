/*
 * Holds a mutable label; the constructor's boolean flag is not stored.
 */
package unnamed;

public class LabelHolder {

    public String label;

    public LabelHolder(String label, boolean flag) {
        this.label = label;
    }
}
