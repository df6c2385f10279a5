/*
 * Declares an empty public class with no members at all.
 */
package com.mimero.marwelenterprise.Ui;

public class DemoTest {

}
