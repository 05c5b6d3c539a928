/*
 * Declares an empty class with no fields or methods.
 */
package com.elmetra.kids.adapter;

public class MyPapger {
}
