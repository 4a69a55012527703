/*
 * Holds no state, so the one shared INSTANCE serves every use of this event.
 */
package com.bravorio.markotravel.data.event;

public class CategoryEditedEvent {
    public final static CategoryEditedEvent INSTANCE = new CategoryEditedEvent();
}
