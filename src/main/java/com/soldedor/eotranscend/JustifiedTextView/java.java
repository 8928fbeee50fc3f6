/*
 * Declares an empty public class with no fields or methods.
 */
package com.soldedor.eotranscend.JustifiedTextView;

public class java {}
