package unnamed;

/** A mutable slot shared by the comments sheet's listeners (Kotlin's Ref.ObjectRef): the comment being replied to. */
public final class ValueHolder {
    public Object value;
}
