package unnamed;

/** Merged static holder; here only the three-string concatenation (g). */
public final class zk1 {
    private zk1() {
    }

    public static String g(String first, String second, String third) {
        return first + second + third;
    }
}
