/*
 * Stand-in for the com.rss.parser feed library, which no registry serves: written from this app's
 * calls on the platform's XmlPullParser (see README).
 */
package com.rss.parser;

import android.util.Xml;

import com.rss.parser.handler.FeedHandler;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * Reads a feed document and calls the handlers whose path matches each element.
 */
public class FeedParser<T> {
    /**
     * Held while a document is parsed, so that one feed is parsed at a time.
     */
    private static final Object LOCK = new Object();
    /**
     * Cleared to stop a parse in progress at its next XML event.
     */
    public volatile boolean running = true;
    private final FeedHandler[] handlers;

    public FeedParser(FeedHandler[] handlers) {
        this.handlers = handlers;
    }

    @SuppressWarnings("unchecked")
    public void parse(InputStream in, T target) throws FeedParseException, IOException {
        synchronized (LOCK) {
            ArrayDeque<String> paths = new ArrayDeque<>();
            ArrayDeque<StringBuilder> texts = new ArrayDeque<>();
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, null);
                for (int event = parser.getEventType(); running && event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        String name = parser.getPrefix() == null ? parser.getName() : parser.getPrefix() + ":" + parser.getName();
                        paths.push(paths.isEmpty() ? name : paths.peek() + "/" + name);
                        texts.push(new StringBuilder());
                        for (FeedHandler handler : handlers) {
                            if (handler.path.equals(paths.peek()))
                                handler.start(parser, target);
                        }
                    } else if (event == XmlPullParser.TEXT && !texts.isEmpty()) {
                        texts.peek().append(parser.getText());
                    } else if (event == XmlPullParser.END_TAG) {
                        String text = texts.pop().toString().trim();
                        for (FeedHandler handler : handlers) {
                            if (handler.path.equals(paths.peek()))
                                handler.end(text, target);
                        }
                        paths.pop();
                    }
                }
            } catch (XmlPullParserException e) {
                throw new FeedParseException(e);
            }
        }
    }
}
