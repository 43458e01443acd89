/*
 * Parses XML from bytes, a string or a raw resource with a SAX parser that is not namespace-aware,
 * building the Node tree through a stack-based handler. Every entry point ends in parse, which
 * turns any reading or parsing failure into a null result. When PRINT_XML is set, parse also logs
 * the re-serialized tree.
 */
package com.belravel.common.android.xml;

import android.content.Context;
import android.content.res.Resources;

import com.belravel.common.android.util.DLog;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayDeque;

import javax.xml.parsers.SAXParserFactory;

/**
 * Parses XML documents into {@link Node} trees. Each method returns the document's root element,
 * or null when the input is empty or not well-formed XML.
 */
public class NodeFactory {

    private static final String TAG = "NodeFactory";

    /** When set (Print xml="true" in the app config), every parsed document is logged. */
    public static boolean PRINT_XML = false;

    public static Node nodeFromBytes(byte[] data) {
        if (data == null || data.length == 0) return null;
        // A byte stream lets the parser take the encoding from the document's declaration or
        // byte-order mark.
        return parse(new InputSource(new ByteArrayInputStream(data)));
    }

    public static Node nodeFromString(String xml) {
        if (xml == null || xml.length() == 0) return null;
        // A reader passes characters that are already decoded, so any encoding named in the
        // declaration is not used for decoding.
        return parse(new InputSource(new StringReader(xml)));
    }

    /** Parses a bundled res/raw document; a missing resource throws Resources.NotFoundException. */
    public static Node nodeFromRawXmlResource(Context context, int resId) {
        InputStream in = context.getResources().openRawResource(resId);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            // The whole resource is buffered before parsing; an empty resource ends up as null
            // through nodeFromBytes.
            return nodeFromBytes(out.toByteArray());
        } catch (IOException e) {
            // A read failure is rethrown as NotFoundException, so callers handle one exception
            // type for both a missing and an unreadable resource.
            throw new Resources.NotFoundException("Unable to read raw resource " + resId + ": " + e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static Node parse(InputSource source) {
        try {
            TreeHandler handler = new TreeHandler();
            // A new factory and parser for every call, so no parser is shared between the threads
            // that load configs in parallel.
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Without namespace awareness, qName is the tag as written, prefix included, and that
            // is what Node names hold.
            factory.setNamespaceAware(false);
            factory.newSAXParser().parse(source, handler);
            if (PRINT_XML && handler.mRoot != null) DLog.v(TAG, handler.mRoot.toNetworkString(), true);
            // A document that fails part-way throws before reaching here, so a partial tree is
            // never returned.
            return handler.mRoot;
        } catch (Exception e) {
            DLog.v(TAG, "Unable to parse XML: " + e);
            return null;
        }
    }

    /** Builds the tree element by element; each element's text is its own character data, trimmed. */
    private static class TreeHandler extends DefaultHandler {
        Node mRoot;
        private final ArrayDeque<Node> mStack = new ArrayDeque<>();
        /**
         * Parallel to mStack: one text buffer per open element, pushed and popped together.
         */
        private final ArrayDeque<StringBuilder> mTexts = new ArrayDeque<>();

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            Node node = new Node(qName);
            for (int i = 0; i < attributes.getLength(); i++) {
                node.setAttribute(attributes.getQName(i), attributes.getValue(i));
            }
            if (mStack.isEmpty()) {
                mRoot = node;
            } else {
                mStack.peek().addChild(node);
            }
            mStack.push(node);
            mTexts.push(new StringBuilder());
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            // Character data may arrive over several calls, so it is appended; the guard drops any
            // data outside an element.
            if (!mTexts.isEmpty()) mTexts.peek().append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            // Example: <A> x <B>y</B> z </A> gives B the text "y" and A the text "x  z", which is
            // its own pieces joined and trimmed, without its children's text.
            mStack.pop().text = mTexts.pop().toString().trim();
        }
    }
}
