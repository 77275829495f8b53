package iptv.smarters.player.models;

import java.util.List;

/**
 * One day of a channel's catch-up programmes: name is the date ("MMM d, yyyy"), dayofweek the
 * weekday ("EEEE") and epgEvents the day's CatchUpEpg entries in start order.
 */
public class CatchupModel {
    private String name;
    private String dayofweek;
    private List<CatchUpEpg> epgEvents;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDayofweek() {
        return dayofweek;
    }

    public void setDayofweek(String dayofweek) {
        this.dayofweek = dayofweek;
    }

    public List<CatchUpEpg> getEpgEvents() {
        return epgEvents;
    }

    public void setEpgEvents(List<CatchUpEpg> epgEvents) {
        this.epgEvents = epgEvents;
    }
}
