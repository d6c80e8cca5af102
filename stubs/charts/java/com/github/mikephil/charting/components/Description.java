/*
 * Stand-in for MPAndroidChart's Description (not served on Maven Central): the chart's
 * description label, which PieChart draws in its bottom right corner while enabled.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
