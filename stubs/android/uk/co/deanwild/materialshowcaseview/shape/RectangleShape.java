package uk.co.deanwild.materialshowcaseview.shape;

/**
 * Small replacement for MaterialShowcaseView's RectangleShape (not the real library); the size is
 * accepted and dropped, since no highlight is drawn.
 */
public class RectangleShape implements Shape {

    public RectangleShape(int width, int height) {
    }
}
