// Stand-in for the IDE platform's GridBag: GridBagConstraints filled in row by row.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBag extends GridBagConstraints {
  private int defaultFill = NONE;
  private int defaultAnchor = CENTER;
  private double defaultWeightX;

  public GridBag() {
    gridx = -1;
    gridy = 0;
  }

  public GridBag setDefaultFill(int fill) {
    defaultFill = fill;
    return this;
  }

  public GridBag setDefaultAnchor(int anchor) {
    defaultAnchor = anchor;
    return this;
  }

  public GridBag setDefaultWeightX(double weight) {
    defaultWeightX = weight;
    return this;
  }

  /** The next cell of the current row. */
  public GridBag next() {
    gridx++;
    gridwidth = 1;
    gridheight = 1;
    fill = defaultFill;
    anchor = defaultAnchor;
    weightx = columnWeightsX.getOrDefault(gridx, defaultWeightX);
    weighty = 0;
    insets = (Insets) defaultInsets.clone();
    return this;
  }

  /** The first cell of the next row. */
  public GridBag nextLine() {
    if (gridx >= 0) {
      gridy++;
    }
    gridx = -1;
    return next();
  }

  public GridBag insetTop(int top) {
    insets = new Insets(top, insets.left, insets.bottom, insets.right);
    return this;
  }

  public GridBag weighty(double weight) {
    weighty = weight;
    return this;
  }

  public GridBag fillCell() {
    fill = BOTH;
    return this;
  }

  /** The cell spans the rest of the row. */
  public GridBag coverLine() {
    gridwidth = REMAINDER;
    return this;
  }

  private final java.util.Map<Integer, Double> columnWeightsX = new java.util.HashMap<>();
  private Insets defaultInsets = new Insets(0, 0, 0, 0);

  /** The default horizontal weight of one column. */
  public GridBag setDefaultWeightX(int column, double weight) {
    columnWeightsX.put(column, weight);
    return this;
  }

  public GridBag setDefaultInsets(Insets insets) {
    defaultInsets = insets;
    return this;
  }

  public GridBag setDefaultPaddingX(int padding) {
    ipadx = padding;
    return this;
  }

  /** The cell spans the given number of columns. */
  public GridBag coverLine(int columns) {
    gridwidth = columns;
    return this;
  }

  public GridBag insets(int top, int left, int bottom, int right) {
    insets = new Insets(top, left, bottom, right);
    return this;
  }

  public GridBag insets(Insets insets) {
    this.insets = (Insets) insets.clone();
    return this;
  }

  public GridBag insetBottom(int bottom) {
    insets = new Insets(insets.top, insets.left, bottom, insets.right);
    return this;
  }

  public GridBag fillCellNone() {
    fill = NONE;
    return this;
  }

  public GridBag weightx(double weight) {
    weightx = weight;
    return this;
  }

  public GridBag setDefaultWeightY(double weight) {
    return this;
  }
}
