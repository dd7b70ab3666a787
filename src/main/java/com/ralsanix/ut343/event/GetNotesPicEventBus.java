package com.ralsanix.ut343.event;

/**
 * Posted by a notes page to ask its project screen to open the photo picker.
 */
public class GetNotesPicEventBus {
}
