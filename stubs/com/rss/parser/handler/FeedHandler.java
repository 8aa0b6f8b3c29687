/*
 * Stand-in for the com.rss.parser feed library, which no registry serves: written from this app's
 * calls on the platform's XmlPullParser (see README).
 */
package com.rss.parser.handler;

import org.xmlpull.v1.XmlPullParser;

/**
 * Handles one element of a feed, named by its path of tag names (with their prefixes) from the
 * root, such as "rss/channel/item/title".
 */
public abstract class FeedHandler<T> {
    public final String path;

    protected FeedHandler(String path) {
        this.path = path;
    }

    /**
     * At the element's start tag: the parser stands on it, so its attributes can be read.
     */
    public void start(XmlPullParser parser, T target) {
    }

    /**
     * At the element's end tag, with its text trimmed.
     */
    public void end(String text, T target) {
    }
}
