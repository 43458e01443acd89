/*
 * Holds one report entry: the type and resource names and a start time, which are fixed at
 * construction, plus a duration and error code that AnalyticsManager fills in when it closes a
 * timed action. It serializes itself to the XML Action node placed in each batched report.
 */
package com.belravel.common.android.analytics;

import com.belravel.common.android.xml.Node;

/**
 * One entry of the analytics report: what happened (type major and minor) to which resource
 * (major and minor), when, and for how long when it has a duration.
 */
public class AnalyticsAction {

    /** The kind of an entry; its name is the type major sent to the report server. */
    public enum ActionType {
        SESSION, PAGE_VIEW, TAB_VIEW, REQUEST, EVENT
    }

    final String typeMajor;
    final String typeMinor;
    final String resourceMajor;
    final String resourceMinor;
    final long startMillis;
    /**
     * -1 marks an action without a duration, and toNode then leaves out the Duration attribute. A
     * closed action gets its elapsed milliseconds, which may be 0.
     */
    long durationMillis = -1;
    /**
     * 0 means no error. AnalyticsManager.errorRequest turns a code of 0 into -1, so a failed
     * request still writes an Error attribute.
     */
    int errorCode;

    AnalyticsAction(String typeMajor, String typeMinor, String resourceMajor, String resourceMinor) {
        // Nulls become empty strings, so toNode and toString never write null.
        this.typeMajor = typeMajor == null ? "" : typeMajor;
        this.typeMinor = typeMinor == null ? "" : typeMinor;
        this.resourceMajor = resourceMajor == null ? "" : resourceMajor;
        this.resourceMinor = resourceMinor == null ? "" : resourceMinor;
        // Wall-clock milliseconds. They are written as Time and are the base that close subtracts
        // to get the duration.
        startMillis = System.currentTimeMillis();
    }

    /** {@code <Action TypeMajor= TypeMinor= ResourceMajor= ResourceMinor= Time= [Duration=] [Error=]/>} */
    Node toNode() {
        Node node = new Node("Action");
        node.setAttribute("TypeMajor", typeMajor);
        node.setAttribute("TypeMinor", typeMinor);
        node.setAttribute("ResourceMajor", resourceMajor);
        node.setAttribute("ResourceMinor", resourceMinor);
        node.setAttribute("Time", Long.toString(startMillis));
        if (durationMillis >= 0) {
            node.setAttribute("Duration", Long.toString(durationMillis));
        }
        if (errorCode != 0) {
            node.setAttribute("Error", Integer.toString(errorCode));
        }
        return node;
    }

    @Override
    public String toString() {
        // Example: a page view of HOME with no minors prints "PAGE_VIEW| HOME|".
        return typeMajor + "|" + typeMinor + " " + resourceMajor + "|" + resourceMinor;
    }
}
