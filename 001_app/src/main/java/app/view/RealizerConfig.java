package app.view;

/**
 * A named set of the parts that make up the look of a node; a slot not given is null.
 */
final class RealizerConfig {
    final String name;
    dx labelConfig;
    _h borderPainterConfig;
    W9 fillPainterConfig;
    sY imagePainterConfig;
    em painter;
    eV shapeConfig;
    sM iconConfig;
    Cc decorationConfig;
    Ra anchorConfig;
    l5 textConfig;
    lB stateConfig;
    C.R.C.X figure;
    Dt editorConfig;
    eL listener;
    sZ styleConfig;
    s layoutConfig;
    qM defaultConfig;

    RealizerConfig(String name) {
        this.name = name;
    }
}
