/*
 * Empty marker type; only the type itself carries meaning, never any data.
 */
package com.bravorio.markotravel.data.event;

public class StopFetchServiceEvent {
}
