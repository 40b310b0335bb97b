package unnamed;

/**
 * A picked calendar value; its other members come in with the date picker's callers.
 */
public class ReceiptRecordData {

    /**
     * Set only through setValue. Nothing here bounds its range.
     */
    public int value;

    public void setValue(int value) {
        this.value = value;
    }
}
