/*
 * Declares a class that adds no fields or methods of its own.
 */
package com.ixnotra.ednsms.model;

public class NotificationMain {
}
