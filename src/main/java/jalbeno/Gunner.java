/*
 * Declares an empty class with no fields or methods.
 */
package jalbeno;

public class Gunner {

}
