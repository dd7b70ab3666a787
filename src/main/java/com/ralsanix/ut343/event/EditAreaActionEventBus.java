package com.ralsanix.ut343.event;

/**
 * Posted by the area editor: action 1 clears the area's readings, 2 deletes the area; pos is the
 * area's row.
 */
public class EditAreaActionEventBus {
    private Long areaId;
    private int action;
    private int pos;

    public EditAreaActionEventBus(Long areaId, int action, int pos) {
        this.areaId = areaId;
        this.action = action;
        this.pos = pos;
    }

    public Long getAreaId() {
        return areaId;
    }

    public int getAction() {
        return action;
    }

    public int getPos() {
        return pos;
    }
}
