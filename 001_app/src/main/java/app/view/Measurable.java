package app.view;

import java.awt.font.FontRenderContext;

/**
 * Measures a label and sets its size.
 */
interface Measurable {
    void measureLabel(LabelModel model, FontRenderContext frc);
}
