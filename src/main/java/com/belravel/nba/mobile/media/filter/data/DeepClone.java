/*
 * Makes an independent copy of a Serializable object by writing it to an in-memory byte stream
 * with Java serialization and reading it back; every object in the graph must itself be
 * Serializable.
 */
package com.belravel.nba.mobile.media.filter.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Copies a Serializable object graph by writing it out and reading it back, so the copy shares
 * no mutable part with the original.
 */
public class DeepClone {

	private DeepClone() {
	}

	@SuppressWarnings("unchecked")
	public static <T extends Serializable> T deepClone(T object) {
		// Null comes back as null, before any stream is opened.
		if (object == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			T copy = (T) in.readObject();
			in.close();
			return copy;
		} catch (IOException | ClassNotFoundException e) {
			// Serialization failures, such as a field that is not Serializable, become an
			// unchecked exception naming the class.
			throw new IllegalStateException("Cannot clone " + object.getClass().getName(), e);
		}
	}
}
