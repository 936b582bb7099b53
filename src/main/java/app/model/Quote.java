/*
 * Holds one quote row as public fields set once by the constructor: its own id, its category id,
 * its text, a second string, two integer indices and a boolean flag.
 */
package app.model;

public class Quote {
    public long id;
    public long categoryId;
    public String text;
    public String favoriteText;
    public int colorIndex;
    public int backgroundIndex;
    public boolean showsColor;

    public Quote(long id, long categoryId, String text, String favoriteText, int colorIndex, int backgroundIndex, boolean showsColor) {
        this.id = id;
        this.categoryId = categoryId;
        this.text = text;
        this.favoriteText = favoriteText;
        this.colorIndex = colorIndex;
        this.backgroundIndex = backgroundIndex;
        this.showsColor = showsColor;
    }
}
