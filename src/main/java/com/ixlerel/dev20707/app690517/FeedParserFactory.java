package com.ixlerel.dev20707.app690517;

import com.rss.parser.handler.FeedHandler;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * Builds the parser handlers that hand a feed's channel and entries to a {@link FeedWriter}, for
 * each feed format.
 */
public class FeedParserFactory {

    /**
     * Where a format keeps its channel and items, and the tags of an item's date and summary.
     */
    public static class Format {
        /**
         * Paths are slash-separated element names from the document root. Item paths get "/" and a
         * child tag appended.
         */
        final String channel;
        final String item;
        final String date;
        /**
         * The items may carry Media RSS tags (media:thumbnail, media:content).
         */
        final boolean media;
        /**
         * Each tag listed here writes the summary column. setEntryValue keeps the first value, so
         * whichever tag comes first in the entry wins.
         */
        final String[] summary;

        Format(String channel, String item, String date, boolean media, String... summary) {
            this.channel = channel;
            this.item = item;
            this.date = date;
            this.media = media;
            this.summary = summary;
        }
    }

    public static final class RssFormat extends Format {
        public RssFormat(boolean media) {
            // Only RSS lets the caller choose whether media tags are read.
            super("rss/channel", "rss/channel/item", "pubDate", media, "description");
        }
    }

    public static final class AtomFormat extends Format {
        public AtomFormat() {
            super("feed", "feed/entry", "updated", true, "summary", "content");
        }
    }

    /**
     * RDF with its items beside the channel.
     */
    public static final class RdfFormat extends Format {
        public RdfFormat() {
            super("rdf:RDF/channel", "rdf:RDF/item", "dc:date", true, "description");
        }
    }

    /**
     * RDF with its items inside the channel.
     */
    public static final class RdfAlternateFormat extends Format {
        public RdfAlternateFormat() {
            super("rdf:RDF/channel", "rdf:RDF/channel/item", "dc:date", true, "description");
        }
    }

    /**
     * @param enclosures an item's enclosure counts as its media link too (media tags alone otherwise)
     */
    public void addHandlers(ArrayList<FeedHandler> handlers, Format format, boolean mediaSupport, boolean enclosures) {
        // The channel title becomes an update of this channel's row.
        handlers.add(new FeedHandler<FeedWriter>(format.channel + "/title") {
            @Override
            public void end(String text, FeedWriter writer) {
                writer.setChannelTitle(text);
            }
        });
        // Each item is bracketed: startEntry opens a fresh entry, and endEntry queues its insert.
        handlers.add(new FeedHandler<FeedWriter>(format.item) {
            @Override
            public void start(XmlPullParser parser, FeedWriter writer) {
                writer.startEntry();
            }

            @Override
            public void end(String text, FeedWriter writer) {
                writer.endEntry();
            }
        });
        handlers.add(text(format.item + "/title", "title"));
        handlers.add(text(format.item + "/" + format.date, "pubdate"));
        // One handler per tag, all writing the summary column.
        for (String tag : format.summary)
            handlers.add(text(format.item + "/" + tag, "summary"));
        // The link is the element's text, or in Atom its href (the alternate link, rel's default)
        handlers.add(new FeedHandler<FeedWriter>(format.item + "/link") {
            @Override
            public void start(XmlPullParser parser, FeedWriter writer) {
                // A link with no rel counts as alternate, and other rels are skipped. A missing
                // href gives null, which setEntryValue ignores.
                String rel = parser.getAttributeValue(null, "rel");
                if (rel == null || rel.equals("alternate"))
                    writer.setEntryValue("link", parser.getAttributeValue(null, "href"));
            }

            @Override
            public void end(String text, FeedWriter writer) {
                // The element's text fills the column only when no href came first, and empty text
                // is ignored.
                writer.setEntryValue("link", text);
            }
        });
        // Media is read only when both the caller's switch and the format allow it.
        if (mediaSupport && format.media) {
            handlers.add(url(format.item + "/media:thumbnail", "thumb"));
            // media:content and enclosure share the media_link column; the first one in the entry
            // is kept.
            handlers.add(url(format.item + "/media:content", "media_link"));
            if (enclosures)
                handlers.add(url(format.item + "/enclosure", "media_link"));
        }
    }

    /**
     * Stores an element's text in the column when the element ends.
     */
    private static FeedHandler<FeedWriter> text(String path, final String column) {
        return new FeedHandler<FeedWriter>(path) {
            @Override
            public void end(String text, FeedWriter writer) {
                writer.setEntryValue(column, text);
            }
        };
    }

    /**
     * Stores an element's url attribute when the element starts; its text is not read.
     */
    private static FeedHandler<FeedWriter> url(String path, final String column) {
        return new FeedHandler<FeedWriter>(path) {
            @Override
            public void start(XmlPullParser parser, FeedWriter writer) {
                writer.setEntryValue(column, parser.getAttributeValue(null, "url"));
            }
        };
    }
}
