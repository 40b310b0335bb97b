/*
 * Data holder filled from the "title" and "color_code" JSON fields. toString renders both fields
 * for debugging.
 */
package unnamed;

public class DataItem {
    @JsonField("title")
    public String title;

    @JsonField("color_code")
    public ColorCode colorCode;

    @Override
    public String toString() {
        StringBuilder builder = AppUtils.newBuilder("DataItem{title = '");
        AppUtils.appendQuoted(builder, this.title, '\'', ",color_code = '");
        // append(Object) uses String.valueOf, so a null colour code prints as "null".
        builder.append(this.colorCode);
        builder.append('\'');
        builder.append("}");
        return builder.toString();
    }
}
