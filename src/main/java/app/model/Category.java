/*
 * Holds one category row's id and name as public fields set by the constructor.
 */
package app.model;

public class Category {
    public long id;
    public String name;

    public Category(long id, String name, String image) {
        this.id = id;
        this.name = name;
    }
}
