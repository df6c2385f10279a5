/*
 * Declares a public class that has no fields, methods or constructors.
 */
package com.mimero.marwelenterprise.Api;

public class AA {

}
