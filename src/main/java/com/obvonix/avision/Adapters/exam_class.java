/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.obvonix.avision.Adapters;

public class exam_class {
}
