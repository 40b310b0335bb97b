package unnamed;

import java.util.List;

public class RecognitionCategory {

    @JsonKey("count")
    public Integer count;
    @JsonKey("next")
    public Object next;
    @JsonKey("previous")
    public Object previous;
    @JsonKey("results")
    public List<Category> results = null;

    /**
     * This is a non-static inner class, so every Category needs an enclosing RecognitionCategory
     * instance.
     */
    public class Category {

        @JsonKey("description")
        public String description;
        @JsonKey("disabled_icon")
        public String disabledIcon;
        @JsonKey("icon")
        public String icon;
        @JsonKey("name")
        public String name;
        @JsonKey("pk")
        public Integer pk;
        @JsonKey("slug")
        public String slug;

    }
}
