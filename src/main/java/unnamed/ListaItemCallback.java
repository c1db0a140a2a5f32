package unnamed;

/** What a tap on a guide list row does with its item. */
public interface ListaItemCallback {
    void invoke(ListaItem item);
}
