package uk.co.deanwild.materialshowcaseview.shape;

/**
 * Small replacement for MaterialShowcaseView's Shape (not the real library): the form of the
 * highlight around a target. This replacement draws no highlight, so a shape carries nothing.
 */
public interface Shape {
}
