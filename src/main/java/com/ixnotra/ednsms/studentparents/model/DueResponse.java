/*
 * Declares a class that adds no fields or methods of its own.
 */
package com.ixnotra.ednsms.studentparents.model;

public class DueResponse {
}
