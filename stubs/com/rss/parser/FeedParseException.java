/*
 * Stand-in for the com.rss.parser feed library, which no registry serves: written from this app's
 * calls on the platform's XmlPullParser (see README).
 */
package com.rss.parser;

/**
 * The feed is not well-formed XML.
 */
public class FeedParseException extends Exception {
    public FeedParseException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
