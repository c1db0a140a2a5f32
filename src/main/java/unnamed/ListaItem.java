package unnamed;

/** One place of a guide list: what its row shows and what its detail screen gets. */
public final class ListaItem {
    public final String title;
    public final String description;
    public final String location;
    public final String imageUrl;

    public ListaItem(String title, String description, String location, String imageUrl) {
        this.title = title;
        this.description = description;
        this.location = location;
        this.imageUrl = imageUrl;
    }
}
