package unnamed;

/**
 * Text typed into a form row, with the row's position.
 */
public class EditEntry {
    public final String text;
    /**
     * Both fields are final, so an entry never changes once made.
     */
    public final int position;

    public EditEntry(String text, int position) {
        this.text = text;
        this.position = position;
    }
}
