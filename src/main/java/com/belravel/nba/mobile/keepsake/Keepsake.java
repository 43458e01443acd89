/*
 * Parses keepsake templates from the feed's XML into serializable objects that the keepsake
 * screens pass to each other in Bundles. listFromNode walks the Keepsake children and builds each
 * one through value(), which prefers an attribute over a child of the same name. It keeps only the
 * templates that have a frame URL.
 */
package com.belravel.nba.mobile.keepsake;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One keepsake template of the keepsake feed: a frame laid over the user's photo. The pick screen
 * shows its thumbnail; the edit screen draws the photo under its frame in the template's
 * orientation.
 */
public class Keepsake implements Serializable {

	/**
	 * Serializable so that a template, or the whole list, can travel in a Bundle through
	 * putSerializable, as the result and edit fragments send it.
	 */
	private static final long serialVersionUID = 1L;

	/** The shape of the finished keepsake. */
	public enum Type {
		PORTRAIT, LANDSCAPE;

		/**
		 * Only "landscape", trimmed and in any case, gives LANDSCAPE. Null, empty or any other
		 * value such as "square" falls back to PORTRAIT.
		 */
		static Type fromString(String value) {
			if (value != null && value.trim().equalsIgnoreCase("landscape")) {
				return LANDSCAPE;
			}
			return PORTRAIT;
		}
	}

	public String id;
	public Type type;
	public String thumb_url;
	public String frame_url;

	/** Reads a Keepsake element: attributes or children id, type, thumb_url, frame_url. */
	public Keepsake(Node node) {
		id = value(node, "id");
		type = Type.fromString(value(node, "type"));
		thumb_url = value(node, "thumb_url");
		frame_url = value(node, "frame_url");
	}

	/** The Keepsake elements of a keepsake feed document, in order; those without a frame are skipped. */
	public static ArrayList<Keepsake> listFromNode(Node root) {
		ArrayList<Keepsake> list = new ArrayList<Keepsake>();
		if (root == null) {
			return list;
		}
		for (Node child : root.getChildrenWithName("Keepsake")) {
			Keepsake k = new Keepsake(child);
			if (k.frame_url != null && k.frame_url.length() > 0) {
				list.add(k);
			}
		}
		return list;
	}

	private static String value(Node node, String name) {
		if (node.hasAttributeWithName(name)) {
			return node.getAttributeWithName(name);
		}
		if (node.hasChildWithName(name)) {
			return node.getTextForChild(name);
		}
		return null;
	}

	@Override
	public String toString() {
		return "Keepsake[" + id + ", " + type + "]";
	}
}
