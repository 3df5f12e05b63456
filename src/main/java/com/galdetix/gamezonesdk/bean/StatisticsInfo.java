/*
 * Wraps one statistics event in one of two shapes chosen by type: a name with key-value
 * EventParams for NORMAL_EVNET, or a PropEvent for NEWPROP_EVENT.
 */
package com.galdetix.gamezonesdk.bean;

import com.galdetix.gamezonesdk.step.bean.INotProguard;

import java.util.List;

public class StatisticsInfo {
    public static final int NORMAL_EVNET = 0; //普通事件
    public static final int NEWPROP_EVENT = 1;//新的埋点事件
    /**
     * Starts as NORMAL_EVNET, and setNewPropEvent does not change it. A caller storing a PropEvent
     * must also call setType(NEWPROP_EVENT) for isPropEvent() to return true.
     */
    public int type = NORMAL_EVNET;
    public String eventName;
    public List<EventParams> eventParams;

    public PropEvent newPropEvent;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public List<EventParams> getEventParams() {
        return eventParams;
    }

    public void setEventParams(List<EventParams> eventParams) {
        this.eventParams = eventParams;
    }

    public void setNewPropEvent(PropEvent newPropEvent) {
        this.newPropEvent = newPropEvent;
    }

    public PropEvent getNewPropEvent() {
        return newPropEvent;
    }

    public int getType() {
        return type;
    }

    /**
     * Any type other than NEWPROP_EVENT, including numbers neither constant names, counts as not a
     * prop event.
     */
    public boolean isPropEvent() {
        return type == NEWPROP_EVENT;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class EventParams implements INotProguard {
        public String key;
        public String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
