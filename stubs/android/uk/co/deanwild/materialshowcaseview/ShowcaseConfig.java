package uk.co.deanwild.materialshowcaseview;

import uk.co.deanwild.materialshowcaseview.shape.Shape;

/**
 * Small replacement for MaterialShowcaseView's ShowcaseConfig (not the real library): the delay
 * and mask colour a sequence gives each of its items (the shape is accepted and dropped).
 */
public class ShowcaseConfig {

    long delay;
    int maskColor = MaterialShowcaseView.DEFAULT_MASK_COLOR;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    /** Used as the overlay's background colour, as given. */
    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public void setShape(Shape shape) {
    }
}
