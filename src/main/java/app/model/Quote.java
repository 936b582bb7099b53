package app.model;

/**
 * One row of the item table plus display fields, all set once by the constructor.
 */
public class Quote {
    public long id;
    public long categoryId;
    public String text;
    public String favoriteText;
    public int viewType;
    public int position;
    public boolean isFavourite;

    public Quote(long id, long categoryId, String text, String favoriteText, int viewType, int position, boolean isFavourite) {
        this.id = id;
        this.categoryId = categoryId;
        this.text = text;
        this.favoriteText = favoriteText;
        this.viewType = viewType;
        this.position = position;
        this.isFavourite = isFavourite;
    }
}
