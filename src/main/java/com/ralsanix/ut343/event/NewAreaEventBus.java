package com.ralsanix.ut343.event;

/**
 * Posted by the add-area button of a multi-point project.
 */
public class NewAreaEventBus {
}
