package unnamed;

import java.util.List;

/** One tutorial step: the views it points at, its place (number of total) and its texts. */
public final class TutorialStep {

    public final List views;
    public final int number;
    public final int total;
    public final String text;
    public final String highlight;
    public final boolean spotlight;

    public TutorialStep(List views, int number, int total, String text, String highlight, boolean spotlight) {
        this.views = views;
        this.number = number;
        this.total = total;
        this.text = text;
        this.highlight = highlight;
        this.spotlight = spotlight;
    }
}
