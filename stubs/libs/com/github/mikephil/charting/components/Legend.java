// Stand-in for MPAndroidChart 3.1 (not on Maven Central): only the members this app calls.
package com.github.mikephil.charting.components;

/** The chart's legend; this stand-in draws none. */
public class Legend extends ComponentBase {
}
